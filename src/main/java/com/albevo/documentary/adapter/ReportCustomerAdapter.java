/*
 * Binds each customer-deal report row by filling a reused or newly inflated row view from the
 * CustomerAchievementEntity at that position in the inherited list. The six text fields are copied
 * straight from the entity with no formatting, so any number formatting must already be in the
 * entity's values.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.entity.CustomerAchievementEntity;
import com.albevo.documentary.view.ViewHolder;

/**
 * 报表--客户成交 的adapter
 */

public class ReportCustomerAdapter extends TAdapter<CustomerAchievementEntity>{
    public ReportCustomerAdapter (Context mContext){
            super(mContext);
        }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Android passes a non-null convertView when it reuses a row, so inflation happens only
        // for new rows. Attaching to parent is false because the list adds the view itself.
        if(convertView==null){
        convertView= LayoutInflater.from(mContext).inflate(R.layout.adapter_report_customer,parent,false);
        }
        TextView tv_name= ViewHolder.get(convertView, R.id.tv_name);
        TextView tv_orders_count= ViewHolder.get(convertView, R.id.tv_orders_count);
        TextView tv_total_amount= ViewHolder.get(convertView, R.id.tv_total_amount);
        TextView tv_receivable_amount= ViewHolder.get(convertView, R.id.tv_receivable_amount);
        TextView tv_received_amount= ViewHolder.get(convertView, R.id.tv_received_amount);
        TextView tv_uncollected_amount= ViewHolder.get(convertView, R.id.tv_uncollected_amount);
        CustomerAchievementEntity entity=mList.get(position);
        // A null entry sets nothing, so the row keeps whatever text a reused view last held.
        if(entity!=null){
        tv_name.setText(entity.name);
        tv_orders_count.setText(entity.orders_count);
        tv_total_amount.setText(entity.total_amount);
        tv_receivable_amount.setText(entity.receivable_amount);
        tv_received_amount.setText(entity.received_amount);
        tv_uncollected_amount.setText(entity.uncollected_amount);
        }

            return convertView;
        }
}
