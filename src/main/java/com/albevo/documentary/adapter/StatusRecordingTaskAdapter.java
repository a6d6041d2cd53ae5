/*
 * Shows each map as a status badge and a name: "status" chooses the badge background, "name" fills
 * the text, and "selected" picks between orange and black text.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.view.ViewHolder;

import java.util.Map;

/**
 * 状态记录任务adapter
 */
public class StatusRecordingTaskAdapter extends TAdapter<Map<String, String>> {

	public StatusRecordingTaskAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_status_recording_task, parent, false);
		}

		TextView tv_status = ViewHolder.get(convertView, R.id.tv_status);
		TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);

		Map<String, String> data = mList.get(position);
		// A null entry leaves whatever a recycled view last showed.
		if (null != data) {


			// The literal is compared against the value, so a missing status fails every test and
			// falls through to the incomplete shape.
			if ("incomplete".equals(data.get("status"))) {
				tv_status.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_order_incomplete));
			} else if ("completing".equals(data.get("status"))) {
				tv_status.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_order_completing));
			} else if ("completed".equals(data.get("status"))) {
				tv_status.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_order_completed));
			} else if ("abort".equals(data.get("status"))) {  // 中止
				tv_status.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_order_abort));
			} else {  // 未开始，任务还未下达
				tv_status.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_order_incomplete));
			}

			// String.valueOf turns a missing name into the text "null".
			tv_name.setText(String.valueOf(data.get("name")));
			// Only the exact string "true" gives the orange highlight.
			if (data.get("selected").equals("true")) {
				tv_name.setTextColor(mContext.getResources().getColor(R.color.orange_dark));
			} else {
				tv_name.setTextColor(mContext.getResources().getColor(R.color.dc_black));
			}
		}
		return convertView;
	}

}
