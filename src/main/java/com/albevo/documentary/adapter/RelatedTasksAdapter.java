/*
 * Shows progress tasks as a single-choice list: the row whose progress_task_id matches the
 * selected entity is drawn in the main tone with a check mark. When no entity is set, the task
 * whose id is "-1" is marked instead.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.entity.ProgressTaskEntity;
import com.albevo.documentary.view.ViewHolder;

public class RelatedTasksAdapter extends TAdapter<ProgressTaskEntity> {
    /**
     * Selected task, compared by progress_task_id; null switches marking to the "-1" row.
     */
    private ProgressTaskEntity entity;

    public RelatedTasksAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, so every branch below sets both the text colour and the check mark's
        // visibility.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_task_assign, parent, false);
        }
        TextView name = ViewHolder.get(convertView, R.id.tv_name);
        ImageView selected = ViewHolder.get(convertView, R.id.iv_selected);

        ProgressTaskEntity taskEntity = mList.get(position);
        if (taskEntity != null) {
            name.setText(taskEntity.name);
            if (entity != null && entity.progress_task_id.equals(taskEntity.progress_task_id)) {
                name.setTextColor(mContext.getResources().getColor(R.color.main_tone));
                selected.setVisibility(View.VISIBLE);
            } else if (entity == null && taskEntity.progress_task_id.equals("-1")) {
                name.setTextColor(mContext.getResources().getColor(R.color.main_tone));
                selected.setVisibility(View.VISIBLE);
            } else {
                name.setTextColor(mContext.getResources().getColor(R.color.black));
                selected.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public void setEntity(ProgressTaskEntity entity) {
        this.entity = entity;
    }

}
