/*
 * Renders the monthly sales-performance ranking, where each row shows the salesperson's avatar,
 * rank, name and amount. Rank is taken from list position, so the list must already be ordered
 * best first. The avatar loads through Glide into a circular crop. The top three rows get distinct
 * rank colours, and only the first row shows the champion icon.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.albevo.documentary.R;
import com.albevo.documentary.entity.ReportsSaleAchievementMonthEntity;
import com.albevo.documentary.view.ViewHolder;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 报表 -- 销售业绩月榜
 */

public class ReportsSaAdapter extends TAdapter<ReportsSaleAchievementMonthEntity>{
    public ReportsSaAdapter (Context mContext){
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView==null){
            convertView= LayoutInflater.from(mContext).inflate(R.layout.adapter_reports_sa,parent,false);
        }

        ImageView iv_pic= ViewHolder.get(convertView, R.id.iv_pic);
        TextView tv_rank= ViewHolder.get(convertView, R.id.tv_rank);
        TextView tv_name= ViewHolder.get(convertView, R.id.tv_name);
        TextView tv_amount= ViewHolder.get(convertView, R.id.tv_amount);
        ImageView iv_champion= ViewHolder.get(convertView, R.id.iv_champion);

        ReportsSaleAchievementMonthEntity monthEntity=mList.get(position);
        if(monthEntity!=null){
            // Glide loads into iv_pic in the background, showing default_photo both while loading
            // and when the load fails. CropCircleTransformation uses Glide's shared bitmap pool to
            // cut the image into a circle.
            Glide.with(mContext)
                    .load(monthEntity.avatar_url)
                    .placeholder(R.mipmap.default_photo)
                    .error(R.mipmap.default_photo)
                    .bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool()))
                    .into(iv_pic);

            // Position 0 shows rank "1", position 1 shows "2", and so on, because the entity
            // carries no rank of its own.
            tv_rank.setText((position+1)+"");
            // Colour is set on every branch, with text_gray from position 3 onward, so a reused
            // row never keeps a top-three colour.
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
            tv_name.setText(monthEntity.sale_name);
            tv_amount.setText(monthEntity.total_amount);
            // Visibility is reset for every position, so only the first row shows the icon even
            // when its view is reused.
            if(position==0){
                iv_champion.setVisibility(View.VISIBLE);
            }else{
                iv_champion.setVisibility(View.GONE);
            }

        }
        return convertView;
    }
}
