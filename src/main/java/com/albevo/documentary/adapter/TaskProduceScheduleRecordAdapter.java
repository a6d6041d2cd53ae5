/*
 * Binds production-progress records, showing product name, quantity and date for each one. A
 * delete icon appears only when the record's popedom field is the string "1". Tapping that icon
 * passes the record to the DeleteRecordLinstener registered through setListener.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.entity.ProduceScheduleEntity;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.ViewHolder;

public class TaskProduceScheduleRecordAdapter extends TAdapter<ProduceScheduleEntity> {

    public TaskProduceScheduleRecordAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_task_produce_schedule_record, parent, false);
        }
        TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
        TextView tvCount = ViewHolder.get(convertView, R.id.tv_count);
        TextView tvTime = ViewHolder.get(convertView, R.id.tv_time);
        ImageView ivDelete = ViewHolder.get(convertView, R.id.iv_delete);

        // Reads the backing list directly; when an entry is null the row is returned unchanged, so
        // a recycled view keeps its previous text and icon state.
        final ProduceScheduleEntity entity = mList.get(position);
        if (entity != null) {
            tvName.setText(entity.product_name);
            // A quantity of 5 shows as "X 5".
            tvCount.setText("X " + entity.quantity);
            tvTime.setText(entity.date);

            // Only the exact string "1" shows the icon, and every other value hides it, so a
            // recycled row does not keep a delete button from an earlier record.
            if (!StringUtils.strIsEmpty(entity.popedom) && entity.popedom.equals("1")) {
                ivDelete.setVisibility(View.VISIBLE);
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is optional; if none is set, tapping the icon does nothing.
                        if (listener != null) {
                            listener.onDelete(entity);
                        }
                    }
                });
            } else {
                ivDelete.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private DeleteRecordLinstener listener;

    public void setListener(DeleteRecordLinstener listener) {
        this.listener = listener;
    }

    public interface DeleteRecordLinstener {
        void onDelete(ProduceScheduleEntity entity);
    }
}
