/*
 * Binds a list of task status choices. Each row gets a coloured badge chosen from the entity's
 * value, its label text, and a check mark when that value matches the status given to setStatus.
 * Any value that is not one of the four known ones falls back to the incomplete badge.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.entity.ConditionLastEntity;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.ViewHolder;

public class TaskStatusRecordingAdapter extends TAdapter<ConditionLastEntity> {

    /**
     * The currently chosen status value; when it is empty, no row shows the check mark.
     */
    private String status;

    public TaskStatusRecordingAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_status_recording_task, parent, false);
        }
        TextView tvStatus = ViewHolder.get(convertView, R.id.tv_status);
        TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
        ImageView ivSelected = ViewHolder.get(convertView, R.id.iv_selected);

        ConditionLastEntity entity = mList.get(position);
        if (entity != null) {
            // Writing the comparison as constant.equals(value) means a null value reaches the
            // default badge instead of throwing.
            if ("incomplete".equals(entity.value)) {
                tvStatus.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_order_incomplete));
            } else if ("completing".equals(entity.value)) {
                tvStatus.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_order_completing));
            } else if ("completed".equals(entity.value)) {
                tvStatus.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_order_completed));
            } else if ("abort".equals(entity.value)) {
                tvStatus.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_order_abort));
            } else {
                //默认状态
                tvStatus.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_order_incomplete));
            }
            // String.valueOf turns a null label into the text "null" rather than throwing.
            tvName.setText(String.valueOf(entity.label));

            // The check mark shows only when a status is set and equals this row's value; every
            // other case hides it, so recycled rows lose a stale mark.
            if (!StringUtils.strIsEmpty(status)) {
                if (entity.value.equals(status)) {
                    ivSelected.setVisibility(View.VISIBLE);
                } else {
                    ivSelected.setVisibility(View.GONE);
                }
            } else {
                ivSelected.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    /**
     * Does not refresh the list, so rows show the new selection only after the list next redraws.
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
