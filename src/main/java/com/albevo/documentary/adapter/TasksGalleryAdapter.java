/*
 * Shows a strip of task steps. Each cell has the task name in a badge whose background comes from
 * the task's status, and an arrow pointing to the next cell except after the last one. The cell at
 * selectItem is enlarged to 54dp with 15sp text and shows the assignee and a date; other cells are
 * 42dp with 12sp text and a 12px top margin. setViewStatus chooses which date to show and turns it
 * red when an unfinished task's due date has passed.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.common.DensityUtils;
import com.albevo.documentary.entity.TaskEntity;
import com.albevo.documentary.utils.DateUtil;
import com.albevo.documentary.utils.OrderUtils;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.utils.TimeUtils;
import com.albevo.documentary.view.ViewHolder;

public class TasksGalleryAdapter extends TAdapter<TaskEntity> {

    /**
     * Position of the enlarged cell; it starts at 0, so the first cell is selected by default.
     * Assigning this public field directly skips the refresh that setSelectItem performs.
     */
    public int selectItem;

    public TasksGalleryAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_gridview_item, parent, false);
        }

        TextView tvTitle = ViewHolder.get(convertView, R.id.text_order_state_name);
        ImageView ivArrow = ViewHolder.get(convertView, R.id.image_arrow);
        TextView tvName = (TextView) convertView.findViewById(R.id.text_order_status);
        TextView tvTime = (TextView) convertView.findViewById(R.id.text_order_time);

        TaskEntity entity = mList.get(position);
        tvTitle.setText(entity.name);
        // Both branches build new layout params, so a recycled cell never keeps the size of the
        // other state.
        if (selectItem == (position)) {
            tvName.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
            setViewStatus(tvName, tvTime, entity);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    DensityUtils.dp2px(mContext, 54), DensityUtils.dp2px(mContext, 54));
            tvTitle.setLayoutParams(layoutParams);
            tvTitle.setTextSize(15);
        } else {
            tvName.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    DensityUtils.dp2px(mContext, 42), DensityUtils.dp2px(mContext, 42));
            layoutParams.topMargin = 12;
            tvTitle.setLayoutParams(layoutParams);
            tvTitle.setTextSize(12);
        }

        //如果是最后一个箭头消失
        if (position == mList.size() - 1) {
            ivArrow.setVisibility(View.GONE);
        } else {
            ivArrow.setVisibility(View.VISIBLE);
        }

        //根据任务得到长状态对应的shape
        int drawableId = OrderUtils.getDrawableByTaskStatus(entity);
        tvTitle.setBackgroundResource(drawableId);

        return convertView;
    }

    public void setSelectItem(int selectItem) {
        // Choosing the position that is already selected does nothing and avoids a needless
        // redraw.
        if (this.selectItem != selectItem) {
            this.selectItem = selectItem;
            notifyDataSetChanged();
        }
    }

    private void setViewStatus(TextView tvName, TextView tvTime, TaskEntity order) {
        if (order != null) {
            // Any exception is printed and swallowed, leaving whatever visibility and colours were
            // already applied to the two views.
            try {
                // The assignee name is hidden when it is empty or when the task type is
                // "to_order".
                if (StringUtils.strIsEmpty(order.assignee_name) || "to_order".equals(order.task_type)) {
                    tvName.setVisibility(View.GONE);
                } else {
                    tvName.setVisibility(View.VISIBLE);
                    tvName.setText(order.assignee_name);
                }

                // A completed task shows completed_at; otherwise due_at is shown if present; with
                // neither, the date view is hidden.
                if (OrderUtils.isCompletedStatus(order)) {
                    tvTime.setVisibility(View.VISIBLE);
                    tvTime.setText(DateUtil.removeYearFromDate(order.completed_at));
                } else if (!StringUtils.strIsEmpty(order.due_at)) {

                    tvTime.setVisibility(View.VISIBLE);
                    tvTime.setText(DateUtil.removeYearFromDate(order.due_at));
                } else {
                    tvTime.setVisibility(View.GONE);
                }

                String taskDueAt = order.due_at;
                // A 10-character due value is checked as a date alone and a longer one as a date
                // with time; completed tasks and empty or shorter values always stay in the normal
                // colour.
                if (!StringUtils.strIsEmpty(taskDueAt) && !OrderUtils.isCompletedStatus(order)
                        && ((taskDueAt.length() == 10 && TimeUtils.getDateIsHistory(taskDueAt))
                        || (taskDueAt.length() > 10 && TimeUtils.getDateTimeIsHistory(taskDueAt)))) {
                    tvName.setTextColor(mContext.getResources().getColor(R.color.dc_red));
                    tvTime.setTextColor(mContext.getResources().getColor(R.color.dc_red));
                } else {
                    tvName.setTextColor(mContext.getResources().getColor(R.color.dc_title_text));
                    tvTime.setTextColor(mContext.getResources().getColor(R.color.dc_title_text));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
