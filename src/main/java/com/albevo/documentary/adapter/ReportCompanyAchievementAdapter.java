/*
 * Shows one row per achievement record: its name in the month column, then order count, total,
 * receivable, received and uncollected amounts, each set as given with no formatting. Rows are
 * reused through convertView, and all six texts are rewritten on every bind.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.entity.AchievementEntity;
import com.albevo.documentary.view.ViewHolder;

public class ReportCompanyAchievementAdapter extends TAdapter<AchievementEntity> {

    public ReportCompanyAchievementAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no row to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_report_company_achievement, parent, false);
        }

        TextView monthView = ViewHolder.get(convertView, R.id.tv_month);
        TextView ordersCountView = ViewHolder.get(convertView, R.id.tv_orders_count);
        TextView totalAmountView = ViewHolder.get(convertView, R.id.tv_total_amount);
        TextView receivableAmountView = ViewHolder.get(convertView, R.id.tv_receivable_amount);
        TextView receivedAmountView = ViewHolder.get(convertView, R.id.tv_received_amount);
        TextView uncollectedAmountView = ViewHolder.get(convertView, R.id.tv_uncollected_amount);

        AchievementEntity entity = mList.get(position);
        if (entity != null) {
            // The record's name fills the month column, and the five figures after it go into
            // their own columns in the same order as the layout.
            monthView.setText(entity.name);
            ordersCountView.setText(entity.orders_count);
            totalAmountView.setText(entity.total_amount);
            receivableAmountView.setText(entity.receivable_amount);
            receivedAmountView.setText(entity.received_amount);
            uncollectedAmountView.setText(entity.uncollected_amount);
        }
        return convertView;
    }
}
