/*
 * Binds production-plan records into three labelled display fields (product name, count and date)
 * and a cancel icon. When edit mode is on, tapping the icon sends the record and its position to
 * the base adapter's item listener.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.albevo.documentary.R;
import com.albevo.documentary.common.expview.ExpDisplayView;
import com.albevo.documentary.model.ProducePlansModel;
import com.albevo.documentary.view.ViewHolder;

public class TaskRecordAdapter extends TAdapter<ProducePlansModel> {
    /**
     * Starts false, so cancel icons stay hidden until setCanEdit(true) is called.
     */
    private boolean isCanEdit = false;

    public TaskRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_task_pp_record, parent, false);
        }
        ImageView iv_cancel = ViewHolder.get(convertView, R.id.iv_cancel);
        ExpDisplayView exp_name = ViewHolder.get(convertView, R.id.exp_name);
        // Labels and divider settings are applied again on every bind, including for recycled
        // rows.
        exp_name.setLable("产品名称");
        ExpDisplayView exp_count = ViewHolder.get(convertView, R.id.exp_count);
        exp_count.setLable("数量");
        ExpDisplayView exp_data = ViewHolder.get(convertView, R.id.exp_data);
        exp_data.setLable("日期");
        exp_name.setShowLine(false);
        exp_count.setShowLine(false);
        exp_data.setShowLine(false);
        final ProducePlansModel bean = getItem(position);
        exp_name.setContent(bean.product_name);
        // Appending an empty string turns the count into text, so 12 shows as "12".
        exp_count.setContent(bean.count + "");
        exp_data.setContent(bean.time_label);
        iv_cancel.setVisibility(isCanEdit ? View.VISIBLE : View.GONE);
        // The listener is rebuilt on each bind so it refers to the record now shown at this
        // position.
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMItemClickListener != null) {
                    onMItemClickListener.onItemClick(bean, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Unlike the setters in the other adapters shown here, this one does not call
     * notifyDataSetChanged, so visible rows keep the old icon visibility until the list redraws.
     */
    public void setCanEdit(boolean bCanEdit) {
        isCanEdit = bCanEdit;
    }
}
