/*
 * Shows customers as rows with the name followed by a bracketed settlement tag, and marks the
 * customer whose id was given to setSelectedId. Both text views and the check image switch
 * together between the selected style (main tone, check visible) and the normal style (black,
 * check hidden). The selected id is kept as a plain string and compared on each bind, so it can be
 * set before or after the list is loaded.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.common.view.LineView;
import com.albevo.documentary.entity.CustomerEntity;
import com.albevo.documentary.view.ViewHolder;

/**
 * @ClassName: CustomerAdapter
 * @Description: 客户
 */

public class CustomerAdapter extends TAdapter<CustomerEntity> {

    private String customerId;

    public CustomerAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_common2, parent, false);
        }

        final TextView titleView = ViewHolder.get(convertView, R.id.tv_title);
        TextView tv_single = ViewHolder.get(convertView, R.id.tv_single);
        LineView lineView = ViewHolder.get(convertView, R.id.line);
        ImageView selectedView = ViewHolder.get(convertView, R.id.iv_selected);

        final CustomerEntity entity = getItem(position);
        if (entity != null) {
            // A null or empty settlement gives an empty tag; otherwise, for example, "monthly"
            // becomes "[monthly]".
            String single = TextUtils.isEmpty(entity.settlement) ? "" : "[" + entity.settlement + "]";
            titleView.setText(entity.name);
            tv_single.setText(single);
            // TextUtils.equals is null-safe, so an unset selection id does not throw here.
            if (TextUtils.equals(customerId, entity.id)) {
                titleView.setTextColor(mContext.getResources().getColor(R.color.main_tone));
                tv_single.setTextColor(mContext.getResources().getColor(R.color.main_tone));
                selectedView.setVisibility(View.VISIBLE);
            } else {
                titleView.setTextColor(mContext.getResources().getColor(R.color.black));
                tv_single.setTextColor(mContext.getResources().getColor(R.color.black));
                selectedView.setVisibility(View.GONE);
            }
            // The divider runs full width under the last row and is inset by 16 under every other
            // row.
            if (position == mList.size() - 1) {
                lineView.setPaddingLeft(0);
            } else {
                lineView.setPaddingLeft(16);
            }
        }
        return convertView;
    }

    public void setSelectedId(String cId) {
        this.customerId = cId;
    }
}
