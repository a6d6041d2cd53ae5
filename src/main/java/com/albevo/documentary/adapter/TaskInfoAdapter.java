/*
 * Binds a list of task entities into ListView rows that are always task rows, with no category
 * headers. getView inflates adapter_task_info only when no view is recycled, and fills the views
 * found through ViewHolder.get from the entity at that position in mList. Each row gets a
 * status-coded background, name and date colored by the special flag, the order number, a customer
 * line and an urgency label. This version also knows a skip status and, for aborted tasks, picks
 * the color from task_type.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.entity.TaskInfoEntity;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.ViewHolder;

public class TaskInfoAdapter extends TAdapter<TaskInfoEntity> {

    public TaskInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_task_info, parent, false);
        }
        // If the recycled view was inflated elsewhere with other ids, these lookups refer to
        // adapter_task_info ids.
        TextView status_view = ViewHolder.get(convertView, R.id.tv_status);
        TextView name_view = ViewHolder.get(convertView, R.id.tv_name);
        TextView time_view = ViewHolder.get(convertView, R.id.tv_time);
        TextView order_num_view = ViewHolder.get(convertView, R.id.tv_order_num);
        TextView customer_num_view = ViewHolder.get(convertView, R.id.tv_customer_gid);
        TextView urgent_type_view = ViewHolder.get(convertView, R.id.urgent_type);

        TaskInfoEntity entity = mList.get(position);
        if (entity != null) {
            // For example, status "abort" with task_type "price_approve" gets task_abort, while
            // "abort" with any other task_type shares the task_skip color. Null or unknown
            // statuses get the incomplete color.
            if ("incomplete".equals(entity.status)) {
                status_view.setBackgroundColor(mContext.getResources().getColor(R.color.task_incomplete));
            } else if ("completing".equals(entity.status)) {
                status_view.setBackgroundColor(mContext.getResources().getColor(R.color.task_completing));
            } else if ("completed".equals(entity.status)) {
                status_view.setBackgroundColor(mContext.getResources().getColor(R.color.task_completed));
            } else if ("skip".equals(entity.status)) {
                status_view.setBackgroundColor(mContext.getResources().getColor(R.color.task_skip));
            } else if ("abort".equals(entity.status)) {
                if ("order_approve".equals(entity.task_type) || "sample_approve".equals(entity.task_type) ||
                        "price_approve".equals(entity.task_type)) {
                    status_view.setBackgroundColor(mContext.getResources().getColor(R.color.task_abort));
                } else {
                    status_view.setBackgroundColor(mContext.getResources().getColor(R.color.task_skip));
                }
            } else {
                status_view.setBackgroundColor(mContext.getResources().getColor(R.color.task_incomplete));
            }
            name_view.setText(entity.progress_task_name);
            time_view.setText(entity.date);
            // Only special "1" turns the texts red. Any other value resets them to black and gray
            // for reused rows.
            if(entity.special.equals("1")){
                name_view.setTextColor(mContext.getResources().getColor(R.color.red_point));
                time_view.setTextColor(mContext.getResources().getColor(R.color.red_point));
            }else{
                name_view.setTextColor(mContext.getResources().getColor(R.color.black));
                time_view.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            }
            // The order number is cleared when empty, so reused rows do not show stale
            // numbers.
            if(!StringUtils.strIsEmpty(entity.number)){
                order_num_view.setText(entity.number_name + entity.number);
            } else {
                order_num_view.setText("");
            }
            // gid "G12" with customer_name "Shop" shows "G12 | Shop". An empty name shows only the
            // gid.
            if (!StringUtils.strIsEmpty(entity.customer_name)) {
                customer_num_view.setText(entity.gid + " | " + entity.customer_name);
            } else {
                customer_num_view.setText(entity.gid);
            }
            // urgent_type "1" shows a fixed label, and any other value clears it so a recycled row
            // does not keep the label.
            if(entity.urgent_type.equals("1")){
                urgent_type_view.setText("加急订单");
            } else {
                urgent_type_view.setText("");
            }
        }
        return convertView;
    }
}
