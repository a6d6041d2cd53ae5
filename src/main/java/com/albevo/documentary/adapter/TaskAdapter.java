/*
 * Draws a sequence of task steps, each with a status-coloured icon, the task name and an
 * assignee-and-time line, joined by arrows. One position is marked selected, which enlarges its
 * icon from 36dp to 48dp. setSelectItem changes that position and redraws the list. Clicking a
 * step's icon reports the task and its position to the inherited onMItemClickListener.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.common.DensityUtils;
import com.albevo.documentary.entity.DocuTaskBean;
import com.albevo.documentary.view.ViewHolder;

import java.util.concurrent.ConcurrentHashMap;

public class TaskAdapter extends TAdapter<DocuTaskBean> {
    /**
     * Position of the selected step. It starts at 0, so the first step is enlarged until this is
     * changed.
     */
    private int selectItem = 0;
    /**
     * Built once in the constructor and shared by every row, so each icon uses one of these two
     * size objects.
     */
    RelativeLayout.LayoutParams selecParams, normalParams;
    /**
     * Maps a task status string to the background drawable for its icon. Statuses not in the map
     * use agent_gray.
     */
    private ConcurrentHashMap<String, Integer> mapColor;

    public TaskAdapter(Context context) {
        super(context);
        // dp2px converts dp to pixels for this screen, so the icons keep the same physical size
        // across densities.
        int maxsize = DensityUtils.dp2px(context, 48.0f);
        int norsize = DensityUtils.dp2px(context, 36.0f);
        selecParams = new RelativeLayout.LayoutParams(maxsize, maxsize);
        selecParams.addRule(RelativeLayout.CENTER_VERTICAL);
        normalParams = new RelativeLayout.LayoutParams(norsize, norsize);
        normalParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Several statuses share a drawable: completed and the three has_ states use agent_aqua,
        // while incomplete and tracking_aborted use agent_gray.
        mapColor = new ConcurrentHashMap<>(5);
        mapColor.put("incomplete", R.drawable.agent_gray);
        mapColor.put("completing", R.drawable.agent_orange);
        mapColor.put("completed", R.drawable.agent_aqua);
        mapColor.put("abort", R.drawable.agent_red);
        mapColor.put("skip", R.drawable.agent_blue);
        mapColor.put("has_order", R.drawable.agent_aqua);
        mapColor.put("has_sample", R.drawable.agent_aqua);
        mapColor.put("has_price", R.drawable.agent_aqua);
        mapColor.put("tracking_aborted", R.drawable.agent_gray);
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;

        // All rows must be rebound because both the old and the new selected positions change icon
        // size.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_document_task_grally_adapter, parent, false);
        }
        ImageView ivStep = ViewHolder.get(convertView, R.id.ivStep);
        ImageView image_arrow = ViewHolder.get(convertView, R.id.image_arrow);
        TextView txt_itemName = ViewHolder.get(convertView, R.id.txt_itemName);
        TextView txt_itemSub = ViewHolder.get(convertView, R.id.txt_itemSub);
        final DocuTaskBean info = getItem(position);
        if (info != null) {
            // A delayed task shows both lines in dc_red. Otherwise the name is black and the
            // second line is text_gray.
            txt_itemName.setTextColor(mContext.getResources().getColor(info.delayed ? R.color.dc_red : R.color.black));
            txt_itemSub.setTextColor(mContext.getResources().getColor(info.delayed ? R.color.dc_red : R.color.text_gray));
            txt_itemName.setText(info.task_name);
            // Assignee and time label are joined with no separator, so any spacing must come from
            // the values themselves.
            txt_itemSub.setText(info.assignee + info.time_label);
            boolean isSelect = position == selectItem;
            ivStep.setLayoutParams(isSelect ? selecParams : normalParams);
            // For example, status "skip" gives agent_blue, while an unlisted status such as
            // "pending" falls back to agent_gray.
            if (mapColor.containsKey(info.status)) {
                ivStep.setBackgroundResource(mapColor.get(info.status));
            } else {
                ivStep.setBackgroundResource(R.drawable.agent_gray);
            }
            // The arrow leads to the next step, so it is hidden only on the last one: with four
            // tasks, positions 0 to 2 show it and position 3 does not.
            image_arrow.setVisibility(position == (getCount() - 1) ? View.GONE : View.VISIBLE);
            // A new listener is attached on each bind, so a reused view reports its current task
            // and position, not the ones it showed before.
            ivStep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMItemClickListener != null) {
                        onMItemClickListener.onItemClick(info, position);
                    }
                }
            });
        }

        return convertView;
    }
}
