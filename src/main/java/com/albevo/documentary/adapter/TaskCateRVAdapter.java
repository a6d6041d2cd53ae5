/*
 * Binds task entities into RecyclerView items through AutoRVAdapter, which supplies context, list
 * and rvItemClickListener. The superclass asks onCreateViewLayoutID for the layout and calls
 * onBindViewHolder to fill the views it looks up with holder.get. As in the ListView version, a
 * non-empty cateName turns the item into a category header, and otherwise it is a task row with
 * status color, name, date, order number and customer line. Each bound item then forwards clicks
 * on its ll_root container to rvItemClickListener with its position and entity.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.common.adapter.AutoRVAdapter;
import com.albevo.documentary.common.adapter.ViewHolder;
import com.albevo.documentary.common.view.HeaderTextView;
import com.albevo.documentary.entity.TaskInfoEntity;
import com.albevo.documentary.utils.StringUtils;

import java.util.List;

public class TaskCateRVAdapter extends AutoRVAdapter<TaskInfoEntity>{
    public TaskCateRVAdapter(Context context, List<TaskInfoEntity> list) {
        super(context, list);
    }

    /**
     * Every view type uses the same layout. Headers and task rows are told apart at bind time by
     * toggling visibility, not by view type.
     */
    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.adapter_task_cate;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        LinearLayout root_layout = holder.get(R.id.ll_root);
        HeaderTextView cate_view = holder.get(R.id.htv_cate);
        LinearLayout maintask_root = holder.get(R.id.ll_task);
        TextView status_view = holder.get(R.id.tv_status);
        TextView name_view = holder.get(R.id.tv_name);
        TextView time_view = holder.get(R.id.tv_time);
        TextView order_num_view = holder.get(R.id.tv_order_num);
        TextView customer_num_view = holder.get(R.id.tv_customer_gid);

        // A null entry leaves the holder as bound before and attaches no click listener.
        final TaskInfoEntity entity = list.get(position);
        if (entity != null) {
            // For a header, the task views are hidden, not cleared, so they keep the text of
            // whatever task the holder showed before.
            if (!StringUtils.strIsEmpty(entity.cateName)) {
                cate_view.setVisibility(View.VISIBLE);
                maintask_root.setVisibility(View.GONE);
                cate_view.setText(entity.cateName);
            } else {
                cate_view.setVisibility(View.GONE);
                maintask_root.setVisibility(View.VISIBLE);
                // Unmatched or null status values take the incomplete color. Abort uses task_abort
                // for every task_type.
                if ("incomplete".equals(entity.status)) {
                    status_view.setBackgroundColor(context.getResources().getColor(R.color.task_incomplete));
                } else if ("completing".equals(entity.status)) {
                    status_view.setBackgroundColor(context.getResources().getColor(R.color.task_completing));
                } else if ("completed".equals(entity.status)) {
                    status_view.setBackgroundColor(context.getResources().getColor(R.color.task_completed));
                } else if ("abort".equals(entity.status)) {
                    if ("order_approve".equals(entity.task_type) || "sample_approve".equals(entity.task_type) ||
                            "price_approve".equals(entity.task_type)) {
                        status_view.setBackgroundColor(context.getResources().getColor(R.color.task_abort));
                    } else {
                        status_view.setBackgroundColor(context.getResources().getColor(R.color.task_abort));
                    }
                } else {
                    status_view.setBackgroundColor(context.getResources().getColor(R.color.task_incomplete));
                }
                name_view.setText(entity.progress_task_name);
                time_view.setText(entity.date);
                // Red is set for special "1", and black with gray otherwise, so a reused holder
                // never keeps the red colors.
                if(entity.special.equals("1")){
                    name_view.setTextColor(context.getResources().getColor(R.color.red_point));
                    time_view.setTextColor(context.getResources().getColor(R.color.red_point));
                }else{
                    name_view.setTextColor(context.getResources().getColor(R.color.black));
                    time_view.setTextColor(context.getResources().getColor(R.color.text_gray));
                }
                // With an empty number the order number text is cleared.
                if(!StringUtils.strIsEmpty(entity.number)){
                    order_num_view.setText(entity.number_name + entity.number);
                } else {
                    order_num_view.setText("");
                }
                // With gid "G12" and customer_name "Shop" the line reads "G12 | Shop", and without
                // a name only the gid is shown.
                if (!StringUtils.strIsEmpty(entity.customer_name)) {
                    customer_num_view.setText(entity.gid + " | " + entity.customer_name);
                } else {
                    customer_num_view.setText(entity.gid);
                }
            }

            // The listener is attached to header and task items alike, so header clicks also reach
            // rvItemClickListener. The listener is checked at click time, so one set after binding
            // still receives the click.
            root_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rvItemClickListener != null) {
                        rvItemClickListener.onItemClick(position, entity, v);
                    }
                }
            });
        }
    }
}
