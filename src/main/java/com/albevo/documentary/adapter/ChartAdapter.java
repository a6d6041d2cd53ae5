/*
 * Shows condition entries as tappable title rows and reports the tapped entry's value, not its
 * label, to a single registered ChartClickLinstener. The listener can be set or replaced at any
 * time, because each click reads the field when it happens.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albevo.documentary.R;
import com.albevo.documentary.common.view.InformationSelectView;
import com.albevo.documentary.entity.ConditionLastEntity;
import com.albevo.documentary.view.ViewHolder;

public class ChartAdapter extends TAdapter<ConditionLastEntity> {

    private ChartClickLinstener linstener;

    public ChartAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_chart, parent, false);
        }
        InformationSelectView titleView = ViewHolder.get(convertView, R.id.isv_title);

        final ConditionLastEntity entity = mList.get(position);
        if (entity != null) {
            titleView.setTitle(entity.label);

            // A new click handler is attached on every bind, so a recycled row reports the entity
            // it now shows and not the one it was first built for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps are ignored.
                    if (linstener != null) {
                        linstener.onChartClick(entity.value);
                    }
                }
            });
        }
        return convertView;
    }

    public void setLinstener(ChartClickLinstener linstener) {
        this.linstener = linstener;
    }

    public interface ChartClickLinstener {
        void onChartClick(String value);
    }
}
