/*
 * Binds each order tracking to a list row showing the customer, the gid with its products, and a
 * Gallery of the tracking's tasks. The selected task is normally recomputed on each bind as the
 * first task that OrderUtils does not count as completed, or the last task if all are. After
 * setIsUpdatePosition(false), rows instead restore the position stored in the gallery's tag, and
 * the flag turns back on once the last row is bound. Tapping a task opens a screen chosen by its
 * task type, and tapping the info area hands the tracking to the registered
 * OrderSelectClickListener.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.PaymentScheduleTaskActivity;
import com.albevo.documentary.model.OrderListTasksBean;
import com.albevo.documentary.model.OrderListTrackingsBean;
import com.albevo.documentary.utils.OrderUtils;
import com.albevo.documentary.view.ViewHolder;

import java.util.List;

/**
 * 订单调度adapter
 */
public class OrderSchedulAdapter extends TAdapter<OrderListTrackingsBean> {

	/**
	 * Set through orderSelectClickListener(); while it is null, taps on the info area do nothing.
	 */
	private OrderSelectClickListener orderSlectlickListener;
	/**
	 * True makes every bind recompute the selection from the tasks; false keeps each gallery's
	 * tagged position until the last row has been bound.
	 */
	private boolean isUpdatePosition = true;


	public OrderSchedulAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_listview_item, parent, false);
		}
		RelativeLayout relativeLayout = ViewHolder.get(convertView, R.id.relayout_orderinfo);
		TextView gname = ViewHolder.get(convertView, R.id.text_gname);
		TextView gid = ViewHolder.get(convertView, R.id.text_gid);
		final Gallery gallery = (Gallery) convertView.findViewById(R.id.item_gallery);
		final OrderListTrackingsBean orderListTrackingsBean = mList.get(position);

		gname.setText(orderListTrackingsBean.getCustomer_name());
		// For example, gid "G1" with products "shirts" shows "G1 | shirts".
		gid.setText(orderListTrackingsBean.getGid() + " | " + orderListTrackingsBean.getProducts());
		final List<OrderListTasksBean> tasksJsonList = orderListTrackingsBean.getTasks();

		// Rows with no tasks get neither a gallery adapter nor a click listener on the info area,
		// so those of a recycled view are cleared.
		if (null != tasksJsonList && !tasksJsonList.isEmpty()) {
			// A fresh gallery adapter is made on every bind, so its selected-item state never
			// carries over from the row a recycled view showed before.
			final OrderGalleryAdapter galleryAdapter = new OrderGalleryAdapter(mContext);
			gallery.setAdapter(galleryAdapter);  // 为Gallery设置View
			galleryAdapter.setList(orderListTrackingsBean.getTasks());
			int selectPosition = 0;
			if (isUpdatePosition) {
				selectPosition = getGalleryPosition(orderListTrackingsBean.getTasks());
				// The tag stores the chosen index so a later bind with the flag off can restore
				// it.
				gallery.setTag(Integer.valueOf(selectPosition));
			} else {
				Log.d("gallery", gallery + "---" + selectPosition + "---" + gallery.getTag());
				// Relies on the tag having been set by an earlier bind or selection; a freshly
				// inflated view has no tag, and then the position is computed from the tasks.
				Object tag = gallery.getTag();
				selectPosition = null != tag ? (Integer) tag : getGalleryPosition(orderListTrackingsBean.getTasks());
				// Binding the final position ends the keep-position pass, so the following bind
				// recomputes selections again.
				if (mList.size() - 1 == position) {
					isUpdatePosition = true;
				}
			}
			gallery.setSelection(selectPosition);

			//当gallery中的任务项目发生改变的时候，立刻选中选中的任务
			gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// Storing the index the user moved to means it survives the next bind when the
					// flag is off.
					gallery.setTag(Integer.valueOf(position));
					OrderListTasksBean bean = (OrderListTasksBean) parent.getItemAtPosition(position);
					galleryAdapter.setSelectItem(position);
					gallery.setSelection(position);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			//gallery中任务被点击
			gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					gallery.setTag(Integer.valueOf(position));
					OrderListTasksBean bean = (OrderListTasksBean) parent.getItemAtPosition(position);
					// The task type picks the target screen; a type matching none of the branches
					// below starts nothing.
					if ("task_status".equals(bean.getTask_type())) { // 状态记录
						//状态记录页面
						Intent intent = OrderUtils.getIntentByTaskType(mContext, bean.getTask_type(), String.valueOf(bean.getId()), orderListTrackingsBean.getGid(), "跟单");
						intent.putExtra("OrderListTrackingsBean", orderListTrackingsBean);
						intent.putExtra("OrderListTasksBean", bean);
						mContext.startActivity(intent);
					} else if ("produce_schedule".equals(bean.getTask_type())) { // 生产调度
						//生产调度页面
						Intent intent = OrderUtils.getIntentByTaskType(mContext, bean.getTask_type(), String.valueOf(bean.getId()), orderListTrackingsBean.getGid(), "跟单");
						intent.putExtra("OrderListTrackingsBean", orderListTrackingsBean);
						intent.putExtra("OrderListTasksBean", bean);
						mContext.startActivity(intent);
					} else if ("payment_schedule".equals(bean.getTask_type())) { //回款跟踪
						//收款调度页面
						Intent intent = new Intent(mContext, PaymentScheduleTaskActivity.class);
						intent.putExtra("OrderListTrackingsBean", orderListTrackingsBean);
						intent.putExtra("OrderListTasksBean", bean);
						mContext.startActivity(intent);
					} else if ("order_approve".equals(bean.getTask_type()) || "sample_approve".equals(bean.getTask_type()) || "price_approve".equals(bean.getTask_type())) { //样品审核 or 有效性审核 or 报价审核
						//订单审核页面
						Intent intent = OrderUtils.getIntentByTaskType(mContext, bean.getTask_type(), String.valueOf(bean.getId()), orderListTrackingsBean.getGid(), "跟单");
						intent.putExtra("OrderListTrackingsBean", orderListTrackingsBean);
						intent.putExtra("OrderListTasksBean", bean);
						mContext.startActivity(intent);
					} else if ("completed_task".equals(bean.getTask_type())) { // 已完成
						//子任务已完成页面
						Intent intent = OrderUtils.getIntentByTaskType(mContext, bean.getTask_type(), String.valueOf(bean.getId()), orderListTrackingsBean.getGid(), "跟单");
						// Unlike the other branches, completed tasks are sent only the task bean,
						// without the tracking.
						intent.putExtra("OrderListTasksBean", bean);
						mContext.startActivity(intent);
					} else if ("to_price".equals(bean.getTask_type()) || "to_order".equals(bean.getTask_type())) { // 未报价 | 未下单
						//未回复的任务详情页
						Intent intent = OrderUtils.getIntentByTaskType(mContext, bean.getTask_type(), String.valueOf(bean.getId()), orderListTrackingsBean.getGid(), "跟单");
						intent.putExtra("OrderListTrackingsBean", orderListTrackingsBean);
						intent.putExtra("OrderListTasksBean", bean);
						mContext.startActivity(intent);
					}
				}
			});

			relativeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != orderSlectlickListener) {
						orderSlectlickListener.orderSelect(orderListTrackingsBean);
					}
				}
			});
		} else {
			gallery.setAdapter(null);
			gallery.setOnItemSelectedListener(null);
			gallery.setOnItemClickListener(null);
			relativeLayout.setOnClickListener(null);
		}
		return convertView;
	}

	public interface OrderSelectClickListener {
		public void orderSelect(OrderListTrackingsBean bean);
	}

	public void orderSelectClickListener(OrderSelectClickListener orderSlectlickListener) {
		this.orderSlectlickListener = orderSlectlickListener;
	}

	/**
	 * Returns the index of the first task that isCompletedStatus rejects, else the last index, and
	 * 0 for a null or empty list. Statuses done, done, open, open give 2; done, done give 1.
	 */
	private int getGalleryPosition(List<OrderListTasksBean> tasksBeans) {
		int position = 0;
		if (null != tasksBeans && tasksBeans.size() > 0) {
			boolean flag = false;
			for (int i = 0; i < tasksBeans.size(); i++) {
				OrderListTasksBean bean = tasksBeans.get(i);
				if (!OrderUtils.isCompletedStatus(bean)) {
					flag = true;
					position = i;
					break;
				}
			}
			if (!flag) {
				position = tasksBeans.size() - 1;
			}
		}
		return position;
	}

	/**
	 * 设置每次刷新是否更新tab的位置
	 *
	 * @param isUpdatePosition
	 */
	public void setIsUpdatePosition(boolean isUpdatePosition) {
		// Passing false makes the next refresh keep each row's stored gallery selection for one
		// pass over the list.
		this.isUpdatePosition = isUpdatePosition;
	}
}
