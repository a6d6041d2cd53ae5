/*
 * Lists second-level product categories in the adapter_common2 row layout. Every entry whose
 * group_id equals the group id fixed at construction is marked as selected. Selected rows get the
 * main tone text colour and a visible check image; the rest revert to black with the image hidden.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.common.view.LineView;
import com.albevo.documentary.entity.ProductChildTypeEntity;
import com.albevo.documentary.view.ViewHolder;

/**
 * @ClassName: ChildTypeAdapter
 * @Description: 二级分类
 */

public class ChildTypeAdapter extends TAdapter<ProductChildTypeEntity> {
    private String groupId;
    /**
     * groupId may be null, in which case no row is marked as selected.
     */
    public ChildTypeAdapter(Context mContext, String groupId) {
        super(mContext);
        this.groupId=groupId;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_common2, parent, false);
        }

        final TextView titleView = ViewHolder.get(convertView, R.id.tv_title);
        ImageView isSelectedView = ViewHolder.get(convertView, R.id.iv_selected);
        LineView lineView = ViewHolder.get(convertView, R.id.line);

        final ProductChildTypeEntity entity = mList.get(position);
        if (entity != null) {
            titleView.setText(entity.name);
            // The match is on group id, so several entries that share that group id are all
            // highlighted together.
            if (groupId != null && groupId.equals(entity.group_id)) {
                titleView.setTextColor(mContext.getResources().getColor(R.color.main_tone));
                isSelectedView.setVisibility(View.VISIBLE);
            } else {
                titleView.setTextColor(mContext.getResources().getColor(R.color.black));
                isSelectedView.setVisibility(View.GONE);
            }

            // Only rows before the last get the 16 inset here.
            if (position != mList.size() - 1) {
                lineView.setPaddingLeft(16);
            }
        }
        return convertView;
    }

}
