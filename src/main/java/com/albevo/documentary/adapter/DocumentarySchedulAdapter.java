/*
 * Binds tracking orders into list rows with an urgency button, customer, gid, products and order
 * number. Rows whose status is "0" also show a task gallery, unless tasks are suppressed.
 * Depending on isUpdatePosition, the gallery's first selection is either computed by
 * OrderUtils.getGalleryPosition or reused from the tag stored on the gallery view. Tapping a task
 * opens the screen OrderUtils picks for its type. Taps on the urgency button or the base-info area
 * go to the BaseInfoClickListener.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.entity.TaskEntity;
import com.albevo.documentary.entity.TrackingEntity;
import com.albevo.documentary.utils.OrderUtils;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.ViewHolder;

import java.util.List;

/**
 * @描述 订单列表adapter
 */
public class DocumentarySchedulAdapter extends TAdapter<TrackingEntity> {

    public DocumentarySchedulAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_documentary_schedul, parent, false);
        }
        RelativeLayout baseInfoLayout = ViewHolder.get(convertView, R.id.rl_base_info);
        ImageButton jiajiBtn = ViewHolder.get(convertView, R.id.image_jiaji);
        TextView orderNumView = ViewHolder.get(convertView, R.id.tv_order_num);
        TextView customerNameView = ViewHolder.get(convertView, R.id.tv_customer_name);
        TextView orderNumView1 = ViewHolder.get(convertView, R.id.tv_order_num1);
        TextView gidView = ViewHolder.get(convertView, R.id.tv_gid);
        TextView productsView = ViewHolder.get(convertView, R.id.tv_products);
        LinearLayout lineLayout = ViewHolder.get(convertView, R.id.ll_line);
        final Gallery gallery = ViewHolder.get(convertView, R.id.gallery);
        final TrackingEntity entity = mList.get(position);
        if (entity != null) {
            jiajiBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener != null){
                        clickListener.onClick(entity,true);
                    }
                }
            });
            // Only an exact "0" gives the alert_0 icon; null or any other value shows alert_1.
            if(entity.urgent_type != null && entity.urgent_type.equals("0")){
                jiajiBtn.setImageResource(R.drawable.alert_0);
            }else{
                jiajiBtn.setImageResource(R.drawable.alert_1);
            }
            customerNameView.setText(entity.customer_name);
            gidView.setText(entity.gid);
            productsView.setText(entity.products);
            // The task area needs a non-empty status equal to "0" and notShowTask false; otherwise
            // the row shows only the alternate order-number view.
            if(!StringUtils.strIsEmpty(entity.status) && entity.status.equals("0") && !notShowTask){
                orderNumView1.setVisibility(View.GONE);
                lineLayout.setVisibility(View.VISIBLE);
                gallery.setVisibility(View.VISIBLE);
                if(!StringUtils.strIsEmpty(entity.order_num)){
                    orderNumView.setVisibility(View.VISIBLE);
                    orderNumView.setText("订单编号："+entity.order_num);
                }else{
                    orderNumView.setVisibility(View.GONE);
                    orderNumView.setText("");
                }
                List<TaskEntity> tasks = entity.tasks;
                if(tasks!=null && tasks.size()>0){
                    final TasksGalleryAdapter galleryAdapter = new TasksGalleryAdapter(mContext);
                    gallery.setAdapter(galleryAdapter);
                    galleryAdapter.setList(entity.tasks);
                    final int galleryPosition;
                    // The tag lives on the gallery view, not on the entity, so in the reuse branch
                    // a recycled view carries over the position last set on it, which may have
                    // come from another order.
                    if(isUpdatePosition){
                        galleryPosition = OrderUtils.getGalleryPosition(entity.tasks);
                        gallery.setTag(galleryPosition);
                    }else{
                        if(gallery.getTag()==null){
                            galleryPosition = 0;
                        }else{
                            galleryPosition = (int)gallery.getTag();
                        }
                        // Binding the last row ends a reuse pass: isUpdatePosition flips back to
                        // true, so later binds recompute positions.
                        if(mList.size()-1==position){
                            isUpdatePosition = true;
                        }
                    }
                    gallery.setSelection(galleryPosition);
                    gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                            // Keeping the tag current is what the reuse branch reads on the next
                            // bind.
                            gallery.setTag(position);
                            galleryAdapter.setSelectItem(position);
                            gallery.setSelection(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                    gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            gallery.setTag(position);

                            // The task is taken from the gallery's own adapter at the clicked
                            // position.
                            TaskEntity taskEntity = (TaskEntity)parent.getItemAtPosition(position);
                            // The task's status id and the order's gid go to OrderUtils with a
                            // fixed title; a null intent means nothing is started.
                            Intent intent = OrderUtils.getIntentByTaskType(mContext,taskEntity.task_type,taskEntity.task_status_id,entity.gid,"跟单");
                            if(intent != null){
                                intent.putExtra("itemTaskId",taskEntity.progress_task_id);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                }else{
                    // Clearing the adapter and both listeners stops a recycled view from showing
                    // or opening the previous order's tasks.
                    gallery.setAdapter(null);
                    gallery.setOnItemSelectedListener(null);
                    gallery.setOnItemClickListener(null);
                }
            }else{
                orderNumView.setVisibility(View.GONE);
                orderNumView1.setVisibility(View.VISIBLE);
                lineLayout.setVisibility(View.GONE);
                gallery.setVisibility(View.GONE);
                // This branch always shows the alternate number view, even when order_num is
                // empty.
                orderNumView1.setText("订单编号："+entity.order_num);
            }

            baseInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener != null){
                        clickListener.onClick(entity,false);
                    }
                }
            });
        }
        return convertView;
    }

    private BaseInfoClickListener clickListener;

    /**
     * baseinfo点击监听
     */
    public interface BaseInfoClickListener{
        /**
         * isUrgentClick is true from the urgency button and false from the base-info layout.
         */
        void onClick(TrackingEntity entity, boolean isUrgentClick);
    }

    public void setClickListener(BaseInfoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Starts true; setting it false makes the next binds reuse each gallery's stored tag until the
     * last row is bound.
     */
    private boolean isUpdatePosition = true;

    public void setIsUpdatePosition(boolean isUpdatePosition) {
        this.isUpdatePosition = isUpdatePosition;
    }

    /**
     * Defaults to false, so task galleries show unless this is set.
     */
    private boolean notShowTask;

    public void setNotShowTask(boolean notShowTask) {
        this.notShowTask = notShowTask;
    }
}
