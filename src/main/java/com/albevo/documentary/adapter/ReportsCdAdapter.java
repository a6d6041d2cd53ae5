/*
 * Renders the monthly customer-deal ranking, where a row's rank is its list position plus one, so
 * the list must already be sorted best first. The first three ranks get their own text colours,
 * and only the top row shows the champion icon. Every branch sets colour and visibility, so reused
 * rows do not keep the previous row's styling.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.entity.ReportsCustomerDealMonthEntity;
import com.albevo.documentary.view.ViewHolder;

/**
 * 报表 -- 客户成交月榜 的adapter
 */

public class ReportsCdAdapter extends TAdapter<ReportsCustomerDealMonthEntity> {

    public ReportsCdAdapter (Context mContext){
            super(mContext);
        }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
        convertView= LayoutInflater.from(mContext).inflate(R.layout.adapter_reports_cd,parent,false);
        }

        TextView tv_rank= ViewHolder.get(convertView, R.id.tv_rank);
        TextView tv_name= ViewHolder.get(convertView, R.id.tv_name);
        TextView tv_amount= ViewHolder.get(convertView, R.id.tv_amount);
        ImageView iv_champion= ViewHolder.get(convertView, R.id.iv_champion);

         ReportsCustomerDealMonthEntity monthEntity=mList.get(position);
        if(monthEntity!=null){
          // Rank comes from position, not from the entity: position 0 shows "1" and position 4
          // shows "5".
          tv_rank.setText((position+1)+"");
            // Positions 0, 1 and 2 map to rank_1, rank_2 and rank_3, and every later position
            // falls back to text_gray.
            if(position==0){//第一名
                tv_rank.setTextColor(mContext.getResources().getColor(R.color.rank_1));
                iv_champion.setVisibility(View.VISIBLE);
            }
            else if(position==1){
                tv_rank.setTextColor(mContext.getResources().getColor(R.color.rank_2));
            }
            else if(position==2) {
                tv_rank.setTextColor(mContext.getResources().getColor(R.color.rank_3));
            }
            else{
                tv_rank.setTextColor(mContext.getResources().getColor(R.color.text_gray));

            }
          tv_name.setText(monthEntity.customer_name);
          tv_amount.setText(monthEntity.total_amount);
            // The icon is set here for every position, so a row reused from the top slot loses its
            // icon when it is drawn further down.
            if(position==0){
                iv_champion.setVisibility(View.VISIBLE);
            }else{
                iv_champion.setVisibility(View.GONE);
            }

        }
            return convertView;
        }
}
