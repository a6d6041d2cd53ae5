/*
 * Binds a list of task entities into ListView rows, where each entity is shown either as a
 * category header or as a task row. getView inflates adapter_task_cate only when no recycled view
 * is passed, finds the child views through ViewHolder.get, and picks the mode by whether cateName
 * is non-empty. Task rows get a background color for their status, name and date text colored by
 * the special flag, an optional order number, and a customer line built from gid and
 * customer_name. The item list mList and the context mContext come from the TAdapter superclass.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.common.view.HeaderTextView;
import com.albevo.documentary.entity.TaskInfoEntity;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.ViewHolder;

public class TaskCateAdapter extends TAdapter<TaskInfoEntity> {

    public TaskCateAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row skips inflation. Both modes set the visibility of the header and of the
        // task container, so a row that switches mode shows only the matching part.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_task_cate, parent, false);
        }
        HeaderTextView cate_view = ViewHolder.get(convertView, R.id.htv_cate);
        LinearLayout maintask_root = ViewHolder.get(convertView, R.id.ll_task);
        TextView status_view = ViewHolder.get(convertView, R.id.tv_status);
        TextView name_view = ViewHolder.get(convertView, R.id.tv_name);
        TextView time_view = ViewHolder.get(convertView, R.id.tv_time);
        TextView order_num_view = ViewHolder.get(convertView, R.id.tv_order_num);
        TextView customer_num_view = ViewHolder.get(convertView, R.id.tv_customer_gid);

        // A null entry skips all binding and returns the view unchanged.
        TaskInfoEntity entity = mList.get(position);
        if (entity != null) {
            // A non-empty cateName makes the row a section header: the header is shown, the task
            // container is hidden, and no task field is read.
            if (!StringUtils.strIsEmpty(entity.cateName)) {
                cate_view.setVisibility(View.VISIBLE);
                maintask_root.setVisibility(View.GONE);
                cate_view.setText(entity.cateName);
            } else {
                cate_view.setVisibility(View.GONE);
                maintask_root.setVisibility(View.VISIBLE);
                // Calling equals on the literal lets a null status match nothing, so it falls to
                // the final else and gets the incomplete color, as any unknown value does. An
                // abort status gets task_abort whatever task_type holds.
                if ("incomplete".equals(entity.status)) {
                    status_view.setBackgroundColor(mContext.getResources().getColor(R.color.task_incomplete));
                } else if ("completing".equals(entity.status)) {
                    status_view.setBackgroundColor(mContext.getResources().getColor(R.color.task_completing));
                } else if ("completed".equals(entity.status)) {
                    status_view.setBackgroundColor(mContext.getResources().getColor(R.color.task_completed));
                } else if ("abort".equals(entity.status)) {
                    if ("order_approve".equals(entity.task_type) || "sample_approve".equals(entity.task_type) ||
                            "price_approve".equals(entity.task_type)) {
                        status_view.setBackgroundColor(mContext.getResources().getColor(R.color.task_abort));
                    } else {
                        status_view.setBackgroundColor(mContext.getResources().getColor(R.color.task_abort));
                    }
                } else {
                    status_view.setBackgroundColor(mContext.getResources().getColor(R.color.task_incomplete));
                }
                name_view.setText(entity.progress_task_name);
                time_view.setText(entity.date);
                // Both branches set both colors. A recycled row that last showed a special task
                // would otherwise keep its red_point text.
                if(entity.special.equals("1")){
                    name_view.setTextColor(mContext.getResources().getColor(R.color.red_point));
                    time_view.setTextColor(mContext.getResources().getColor(R.color.red_point));
                }else{
                    name_view.setTextColor(mContext.getResources().getColor(R.color.black));
                    time_view.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                }
                // The order number text is set when there is a number and cleared otherwise.
                if(!StringUtils.strIsEmpty(entity.number)){
                    order_num_view.setText(entity.number_name + entity.number);
                }else{
                    order_num_view.setText("");
                }
                // For example, gid "G12" with customer_name "Shop" gives "G12 | Shop", and an
                // empty name gives just "G12".
                if (!StringUtils.strIsEmpty(entity.customer_name)) {
                    customer_num_view.setText(entity.gid + " | " + entity.customer_name);
                } else {
                    customer_num_view.setText(entity.gid);
                }
            }
        }
        return convertView;
    }
}
