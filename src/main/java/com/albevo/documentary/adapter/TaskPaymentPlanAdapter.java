/*
 * Shows payment plan entries as ListView rows with the actual amount, the planned amount and an
 * update action. getView inflates adapter_task_payment_plan when no view is recycled and reads
 * each PaymentPlanModel from mList. The update action is visible only when popedom is 1, and
 * tapping it passes the model to the UpdatePlanCallback registered through setCallback.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.model.PaymentPlanModel;
import com.albevo.documentary.view.ViewHolder;

public class TaskPaymentPlanAdapter extends TAdapter<PaymentPlanModel> {

    /**
     * Receives update taps. It may stay null, and then taps do nothing.
     */
    private UpdatePlanCallback callback;
    public TaskPaymentPlanAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_task_payment_plan, parent, false);
        }
        TextView amount_view = ViewHolder.get(convertView, R.id.tv_amount);
        TextView plan_amount_view = ViewHolder.get(convertView, R.id.tv_plan_amount);
        TextView update_view = ViewHolder.get(convertView, R.id.tv_update);

        final PaymentPlanModel model = mList.get(position);
        // A null model leaves the recycled row's texts and update visibility as they were.
        if(model!=null){
            amount_view.setText(model.amount);
            plan_amount_view.setText(model.plan_amount);
            // Any popedom other than 1, such as 0, hides the action. A listener left from an
            // earlier bind stays attached but cannot fire while the view is GONE.
            if(model.popedom == 1){ //可更新
                update_view.setVisibility(View.VISIBLE);
                update_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The callback is read at click time, so setCallback can be called after
                        // the rows are shown.
                        if(callback!=null){
                            callback.onUpdate(model);
                        }
                    }
                });
            } else {
                update_view.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public void setCallback(UpdatePlanCallback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the screen that owns the list to start an update for the tapped plan.
     */
    public interface UpdatePlanCallback{
        void onUpdate(PaymentPlanModel model);
    }
}
