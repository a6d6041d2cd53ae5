/*
 * Shows payment schedule records as ListView rows with amount, date and a delete icon. getView
 * inflates adapter_task_payment_schedule_record when no view is recycled and binds the
 * PaymentScheduleEntity at that position in mList. The delete icon appears only when the entity's
 * popedom string is "1", and tapping it passes the entity to the DeleteRecordLinstener set through
 * setListener.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.entity.PaymentScheduleEntity;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.ViewHolder;

public class TaskPaymentScheduleRecordAdapter extends TAdapter<PaymentScheduleEntity> {

    /**
     * Receives delete taps. While it is null, taps on the delete icon are ignored.
     */
    private DeleteRecordLinstener listener;

    public TaskPaymentScheduleRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_task_payment_schedule_record, parent, false);
        }
        TextView amount_view = ViewHolder.get(convertView, R.id.tv_amount);
        TextView time_view = ViewHolder.get(convertView, R.id.tv_time);
        ImageView delete_view = ViewHolder.get(convertView, R.id.iv_delete);
        final PaymentScheduleEntity entity = mList.get(position);
        // A null entity skips binding, so the row keeps what it showed before.
        if(entity!=null){
            amount_view.setText(entity.amount);
            time_view.setText(entity.date);
            // The empty check runs before equals, so a null or empty popedom simply hides the
            // icon. Values such as "0" or "2" hide it too.
            if(!StringUtils.strIsEmpty(entity.popedom)  && entity.popedom.equals("1")){
                delete_view.setVisibility(View.VISIBLE);
                // The listener is created on each bind and captures this row's entity. It replaces
                // the listener from the row's previous use.
                delete_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is read when the tap happens, not when the row is bound.
                        if(listener!=null){
                            listener.onDelete(entity);
                        }
                    }
                });
            } else {
                delete_view.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    public void setListener(DeleteRecordLinstener listener) {
        this.listener = listener;
    }

    public interface DeleteRecordLinstener{
        void onDelete(PaymentScheduleEntity entity);
    }
}
