/*
 * Binds task entities into RecyclerView items through AutoRVAdapter, which holds the list, the
 * context and rvItemClickListener. onCreateViewLayoutID gives adapter_task_info for every view
 * type, and onBindViewHolder fills the status color, name, date, order number and customer line of
 * each item. Each bound item forwards clicks on ll_root to rvItemClickListener with its position
 * and entity. Name and date colors are never set here, so they keep the layout's defaults.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.common.adapter.AutoRVAdapter;
import com.albevo.documentary.common.adapter.ViewHolder;
import com.albevo.documentary.entity.TaskInfoEntity;
import com.albevo.documentary.utils.StringUtils;

import java.util.List;

public class TaskInfoRVAdapter extends AutoRVAdapter<TaskInfoEntity>{
    /**
     * @param context 上下文
     * @param list    适配器的集合
     */
    public TaskInfoRVAdapter(Context context, List<TaskInfoEntity> list) {
        super(context, list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.adapter_task_info;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        LinearLayout root_layout = holder.get(R.id.ll_root);
        TextView status_view = holder.get(R.id.tv_status);
        TextView name_view = holder.get(R.id.tv_name);
        TextView time_view = holder.get(R.id.tv_time);
        TextView order_num_view = holder.get(R.id.tv_order_num);
        TextView customer_num_view = holder.get(R.id.tv_customer_gid);

        // A null entry is skipped entirely, including the click listener.
        final TaskInfoEntity entity = list.get(position);
        if (entity != null) {
            // Unmatched or null status values get the incomplete color. Abort gets task_abort for
            // every task_type.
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
            // With an empty number the order number text is cleared.
            if(!StringUtils.strIsEmpty(entity.number)){
                order_num_view.setText(entity.number_name + entity.number);
            } else {
                order_num_view.setText("");
            }
            // gid "G12" with customer_name "Shop" gives "G12 | Shop", and without a name only the
            // gid is shown.
            if (!StringUtils.strIsEmpty(entity.customer_name)) {
                customer_num_view.setText(entity.gid + " | " + entity.customer_name);
            } else {
                customer_num_view.setText(entity.gid);
            }
            // The listener captures the position and entity from this bind, and the listener field
            // is checked only when the click happens.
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
