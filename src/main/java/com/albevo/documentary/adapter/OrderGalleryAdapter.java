/*
 * Renders one order's task steps as a strip of circles, each colored by getDrawableByStatus from
 * its status and type, with an arrow after every step but the last. The step at selectItem is
 * enlarged and shows assignee and date through setDetail. isCompleted decides which date that is
 * and whether overdue red can apply. Rows come from the mList held by TAdapter.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.common.DensityUtils;
import com.albevo.documentary.model.OrderListTasksBean;
import com.albevo.documentary.utils.DateUtil;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.utils.TimeUtils;
import com.albevo.documentary.view.ViewHolder;

/**
 * Task step strip of one order in the order list. The selected step is drawn larger with its
 * assignee and date; the others show the step name only. Overdue steps show assignee and date in
 * red.
 */
public class OrderGalleryAdapter extends TAdapter<OrderListTasksBean> {

    /**
     * Index into mList. It starts at 0, so the first step is enlarged until setSelectItem changes
     * it; an index outside the list enlarges none.
     */
    private int selectItem;

    public OrderGalleryAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_gridview_item, parent, false);
        }
        TextView titleView = ViewHolder.get(convertView, R.id.text_order_state_name);
        ImageView arrowView = ViewHolder.get(convertView, R.id.image_arrow);
        TextView nameView = ViewHolder.get(convertView, R.id.text_order_status);
        TextView timeView = ViewHolder.get(convertView, R.id.text_order_time);

        OrderListTasksBean bean = mList.get(position);
        titleView.setText(bean.getName());
        titleView.setBackgroundResource(getDrawableByStatus(bean));

        // The layout params are changed in place and set again below so the new size takes effect.
        // Each branch sets both sizes because views are recycled.
        ViewGroup.LayoutParams params = titleView.getLayoutParams();
        if (selectItem == position) {
            // 54 dp for the selected step and 42 dp for the others, converted to pixels for the
            // screen density.
            params.width = DensityUtils.dp2px(mContext, 54);
            params.height = DensityUtils.dp2px(mContext, 54);
            titleView.setTextSize(15);
            setDetail(nameView, timeView, bean);
        } else {
            params.width = DensityUtils.dp2px(mContext, 42);
            params.height = DensityUtils.dp2px(mContext, 42);
            titleView.setTextSize(12);
            nameView.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
        }
        titleView.setLayoutParams(params);

        // No arrow after the last step.
        arrowView.setVisibility(position == mList.size() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    public void setSelectItem(int selectItem) {
        // Selecting the step already selected skips the redraw.
        if (this.selectItem != selectItem) {
            this.selectItem = selectItem;
            notifyDataSetChanged();
        }
    }

    private void setDetail(TextView nameView, TextView timeView, OrderListTasksBean bean) {
        // to_order steps never show an assignee.
        if (StringUtils.strIsEmpty(bean.getAssignee_name()) || "to_order".equals(bean.getTask_type())) {
            nameView.setVisibility(View.GONE);
        } else {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(bean.getAssignee_name());
        }

        boolean completed = isCompleted(bean);
        // A completed step shows when it was done; an open step shows when it is due.
        String date = completed ? bean.getCompleted_at() : bean.getDue_at();
        if (!StringUtils.strIsEmpty(date)) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(DateUtil.removeYearFromDate(date));
        } else {
            timeView.setVisibility(View.GONE);
        }

        String dueAt = bean.getDue_at();
        // A due_at of exactly ten characters is compared as a date, and a longer one as a date and
        // time. A shorter value never counts as overdue, and neither does a completed step.
        boolean overdue = !completed && !StringUtils.strIsEmpty(dueAt)
                && ((dueAt.length() == 10 && TimeUtils.getDateIsHistory(dueAt))
                || (dueAt.length() > 10 && TimeUtils.getDateTimeIsHistory(dueAt)));
        // The color is set in both cases, so a recycled view loses red once its step is done or
        // not yet due.
        int color = mContext.getResources().getColor(overdue ? R.color.dc_red : R.color.dc_title_text);
        nameView.setTextColor(color);
        timeView.setTextColor(color);
    }

    /**
     * Completed, or an aborted status-recording step (which also counts as done).
     */
    private static boolean isCompleted(OrderListTasksBean bean) {
        return "completed".equals(bean.getStatus())
                || ("task_status".equals(bean.getTask_type()) && "abort".equals(bean.getStatus()));
    }

    private static int getDrawableByStatus(OrderListTasksBean bean) {
        String status = bean.getStatus();
        String type = bean.getTask_type();
        // Status is checked before type. Abort on an order, sample or price approval is red, and
        // any other abort is blue. Any status besides incomplete, completing or abort, including
        // null, is aqua.
        if ("incomplete".equals(status)) {
            return R.drawable.agent_gray;
        } else if ("completing".equals(status)) {
            return R.drawable.agent_orange;
        } else if ("abort".equals(status) && ("order_approve".equals(type)
                || "sample_approve".equals(type) || "price_approve".equals(type))) {
            return R.drawable.agent_red;
        } else if ("abort".equals(status)) {
            return R.drawable.agent_blue;
        }
        return R.drawable.agent_aqua;
    }
}
