/*
 * Shows payment records as ListView rows. Each row has three ExpDisplayView fields for the
 * operator, the formatted amount and the time label, plus a cancel icon. getView inflates
 * item_task_pp_record through the superclass's inflater and fills the row from getItem(position).
 * The cancel icon is shown only while the edit flag set by setCanEdit is true. Tapping the icon
 * forwards the record and its position to the superclass's onMItemClickListener.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.albevo.documentary.R;
import com.albevo.documentary.common.expview.ExpDisplayView;
import com.albevo.documentary.entity.TaskPayScheduleBean;
import com.albevo.documentary.view.ViewHolder;

public class TaskPaymentAdapter extends TAdapter<TaskPayScheduleBean>{

    /**
     * Defaults to false, which hides every cancel icon. getView reads the flag on each bind, so a
     * change affects rows only when they are next bound.
     */
    private boolean isCanEdit = false;

    public TaskPaymentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView = inflater.inflate(R.layout.item_task_pp_record,parent,false);
        }

        ImageView iv_cancel = ViewHolder.get(convertView, R.id.iv_cancel);
        ExpDisplayView exp_name = ViewHolder.get(convertView, R.id.exp_name);
        // The fixed labels and hidden separator lines are applied on every bind, not only after
        // inflation.
        exp_name.setLable("操作人");
        ExpDisplayView exp_count = ViewHolder.get(convertView, R.id.exp_count);
        exp_count.setLable("金额");
        ExpDisplayView exp_data = ViewHolder.get(convertView, R.id.exp_data);
        exp_data.setLable("日期");

        exp_name.setShowLine(false);
        exp_count.setShowLine(false);
        exp_data.setShowLine(false);

        // The fields are copied as they are. amount_format and time_label are shown without
        // further formatting here.
        final TaskPayScheduleBean bean = getItem(position);
        exp_name.setContent(bean.member);
        exp_count.setContent(bean.amount_format);
        exp_data.setContent(bean.time_label);

        iv_cancel.setVisibility(isCanEdit ? View.VISIBLE : View.GONE);

        // The listener is attached even when the icon is GONE. A GONE view receives no taps, so it
        // only matters once editing is enabled.
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onMItemClickListener!=null){
                    onMItemClickListener.onItemClick(bean, position);
                }
            }
        });

        return convertView;
    }

    public void setCanEdit(boolean canEdit) {
        isCanEdit = canEdit;
    }
}
