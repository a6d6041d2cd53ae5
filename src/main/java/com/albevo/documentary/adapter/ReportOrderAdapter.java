/*
 * Fills each sales-performance report row from the ReportOrderItemEntity at that position, reusing
 * a recycled row view and inflating a new one only when none is given. The order number is the
 * only field given a label prefix. Amount, salesperson and delivery date are shown as stored.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.common.view.HeaderTextView;
import com.albevo.documentary.entity.ReportOrderItemEntity;
import com.albevo.documentary.view.ViewHolder;

/**
 * 报表 -- 销售业绩 的adapter
 */

public class ReportOrderAdapter extends TAdapter<ReportOrderItemEntity> {
    public ReportOrderAdapter (Context mContext){
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
        convertView= LayoutInflater.from(mContext).inflate(R.layout.adapter_report_order,parent,false);
        }

        HeaderTextView htv_order_num= ViewHolder.get(convertView, R.id.htv_order_num);
        TextView tv_amount= ViewHolder.get(convertView, R.id.tv_amount);
        TextView tv_saler= ViewHolder.get(convertView, R.id.tv_saler);
        TextView tv_time= ViewHolder.get(convertView, R.id.tv_time);
        ReportOrderItemEntity entity= mList.get(position);
        // For a null item nothing is set, so a reused row keeps its earlier values.
        if(entity!=null){
            // For example, an order_num of "A100" shows as the label followed by "A100".
            htv_order_num.setText("订单编号："+entity.order_num);
            tv_amount.setText(entity.total_amount);
            tv_saler.setText(entity.saler_name);
            tv_time.setText(entity.delivery_date);
        }
            return convertView;
        }
}
