/*
 * Lists custom-field conditions by label and highlights the one chosen through
 * setCustomFieldsEntity with the main tone colour and a check image. The choice is stored in the
 * adapter and read on each bind, so a change shows only when rows are bound again.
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
import com.albevo.documentary.entity.ConditionLastEntity;
import com.albevo.documentary.view.ViewHolder;

public class CustomFieldsAdapter extends TAdapter<ConditionLastEntity> {
    // 所选的对象
    private ConditionLastEntity customFieldsEntity;

    public CustomFieldsAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_common2, parent, false);
        }

        final TextView titleView = ViewHolder.get(convertView, R.id.tv_title);
        ImageView selectedView = ViewHolder.get(convertView, R.id.iv_selected);
        LineView lineView = ViewHolder.get(convertView, R.id.line);

        final ConditionLastEntity entity = mList.get(position);
        if (entity != null) {
            titleView.setText(entity.label);
            // Selection is by label equality, not object identity. A different entity object with
            // the same label as the chosen one still shows as selected, and a null choice leaves
            // every row unselected.
            if (entity != null && customFieldsEntity != null && entity.label.equals(customFieldsEntity.label)) {
                titleView.setTextColor(mContext.getResources().getColor(R.color.main_tone));
                selectedView.setVisibility(View.VISIBLE);
            } else {
                titleView.setTextColor(mContext.getResources().getColor(R.color.black));
                selectedView.setVisibility(View.GONE);
            }
            // Full-width divider under the last row, a 16 inset under the others.
            if (position == mList.size() - 1) {
                lineView.setPaddingLeft(0);
            } else {
                lineView.setPaddingLeft(16);
            }
        }
        return convertView;
    }

    /**
     * Passing null clears the highlight on the next bind.
     */
    public void setCustomFieldsEntity(ConditionLastEntity customFieldsEntity) {
        this.customFieldsEntity = customFieldsEntity;
    }
}
