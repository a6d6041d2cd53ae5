/*
 * Shows each product template as a reused row with its name as the title, its serial number, and
 * its parent group and group joined by " - ". The divider under the last row is drawn without
 * indent; every other row's divider is indented.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.common.view.LineView;
import com.albevo.documentary.entity.ProductTemplatesEntity;
import com.albevo.documentary.view.ViewHolder;

public class ProductTemplatesAdapter extends TAdapter<ProductTemplatesEntity> {

    public ProductTemplatesAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused when given, so every bind sets all three texts and their
        // visibility again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_common1, parent, false);
        }

        TextView titleView = ViewHolder.get(convertView, R.id.tv_title);
        TextView contentView = ViewHolder.get(convertView, R.id.tv_content);
        TextView contentView1 = ViewHolder.get(convertView, R.id.tv_content1);
        LineView lineView = ViewHolder.get(convertView, R.id.line);

        ProductTemplatesEntity entity = mList.get(position);
        if (entity != null) {
            // All three text views are made visible on every bind, so a reused row shows each of
            // them.
            titleView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
            contentView1.setVisibility(View.VISIBLE);

            titleView.setText(entity.name);
            contentView.setText(entity.serial_number);
            contentView1.setText(entity.group_parent_name + " - " + entity.group_name);

            // The last row's divider is flush left; the others get a left padding of 16, in
            // whatever units LineView.setPaddingLeft uses.
            if (position == mList.size() - 1) {
                lineView.setPaddingLeft(0);
            } else {
                lineView.setPaddingLeft(16);
            }
        }
        return convertView;
    }

}
