/*
 * Shows abort reasons as plain text rows in the shared adapter_common2 layout, inflating a row
 * only when no recycled view is passed in. Each row shows the entity's name, and the divider under
 * it is indented on every row except the final one.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.common.view.LineView;
import com.albevo.documentary.entity.AbortReasonEntity;
import com.albevo.documentary.view.ViewHolder;

/**
 * @ClassName: AbortReasonAdapter
 * @Description: 终止原因
 */

public class AbortReasonAdapter extends TAdapter<AbortReasonEntity> {
    public AbortReasonAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_common2, parent, false);
        }

        final TextView titleView = ViewHolder.get(convertView, R.id.tv_title);
        LineView lineView = ViewHolder.get(convertView, R.id.line);

        // A null entity at this position leaves the recycled view's previous text and divider as
        // they were.
        final AbortReasonEntity entity = mList.get(position);
        if (entity != null) {
            titleView.setText(entity.name);
            // The last row's divider runs full width (padding 0); other rows get a left inset of
            // 16.
            if (position == mList.size() - 1) {
                lineView.setPaddingLeft(0);
            } else {
                lineView.setPaddingLeft(16);
            }
        }
        return convertView;
    }
}
