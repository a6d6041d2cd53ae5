/*
 * Binds an order tracking to a row showing the customer name and gid, with the products and their
 * vertical divider shown only when the products text is non-empty.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.model.OrderListTrackingsBean;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.ViewHolder;

public class TrackingCompletedOrAbortAdapter extends TAdapter<OrderListTrackingsBean> {

    public TrackingCompletedOrAbortAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_tracking_completed_abort, parent, false);
        }
        TextView gname = ViewHolder.get(convertView, R.id.text_gname);
        TextView gid = ViewHolder.get(convertView, R.id.text_gid);
        TextView verticalLine = ViewHolder.get(convertView, R.id.tv_vertical_line);
        TextView product = ViewHolder.get(convertView, R.id.tv_product);

        OrderListTrackingsBean bean = mList.get(position);
        gname.setText(bean.getCustomer_name());
        gid.setText(bean.getGid());
        // Both branches set the divider's visibility and the product text, so a recycled row never
        // keeps products from the tracking it showed before.
        if (!StringUtils.strIsEmpty(bean.getProducts())) {
            verticalLine.setVisibility(View.VISIBLE);
            product.setText(bean.getProducts());
        } else {
            verticalLine.setVisibility(View.GONE);
            product.setText("");
        }
        return convertView;
    }
}
