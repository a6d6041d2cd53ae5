/*
 * Binds notice rows: each shows the operator's avatar cropped to a circle, name, description and
 * time, with an unread dot and black text for unread notices and gray text once read.
 * setItemSelect marks notices read in the adapter's own entities and redraws, so the read state
 * shown is the one held in these entity objects.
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
import com.albevo.documentary.common.view.LineView;
import com.albevo.documentary.entity.NoticeInfoEntity;
import com.albevo.documentary.view.ViewHolder;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 新消息提醒
 */
public class NotificationAdapter extends TAdapter<NoticeInfoEntity>{

    public NotificationAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_notification_item,parent,false);
        }
        ImageView headerView = ViewHolder.get(convertView,R.id.iv_header);
        TextView pointView = ViewHolder.get(convertView, R.id.tv_point);
        TextView nameView = ViewHolder.get(convertView,R.id.tv_name);
        TextView contentView = ViewHolder.get(convertView, R.id.tv_content);
        TextView timeView = ViewHolder.get(convertView, R.id.tv_time);
        LineView lineView = ViewHolder.get(convertView, R.id.line);
        NoticeInfoEntity entity=mList.get(position);
        if(entity!=null) {
            // Glide shows the default photo while loading and the no-picture image if the load
            // fails.
            Glide.with(mContext).load(entity.avatar_url_new)
                    .placeholder(R.mipmap.default_photo)
                    .error(R.mipmap.default_no_picture)
                    .bitmapTransform(
                            new CropCircleTransformation(Glide.get(mContext).getBitmapPool()))
                    .into(headerView);
            nameView.setText(entity.operator_name);
            contentView.setText(entity.description);
            timeView.setText(entity.created_at);
            // Both text colors are set in each branch, so a recycled row never keeps the other
            // state's color.
            if(entity.read){
                pointView.setVisibility(View.GONE);
                nameView.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                contentView.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            }else{
                pointView.setVisibility(View.VISIBLE);
                nameView.setTextColor(mContext.getResources().getColor(R.color.black));
                contentView.setTextColor(mContext.getResources().getColor(R.color.black));
            }
            // Only the last row's divider has zero left padding; the rest are inset by 16.
            if(position==mList.size()-1){
                lineView.setPaddingLeft(0);
            }else{
                lineView.setPaddingLeft(16);
            }
        }
        return convertView;
    }

    /**
     * Shows the notice with this id as read, or every notice for an empty id.
     */
    public void setItemSelect(String id) {
        // The empty-id check comes first, so an empty id marks every notice read without comparing
        // ids; notices with another id are left as they are, never set back to unread.
        for (NoticeInfoEntity entity : mList) {
            if (id.isEmpty() || id.equals(entity.id)) {
                entity.read = true;
            }
        }
        notifyDataSetChanged();
    }

}
