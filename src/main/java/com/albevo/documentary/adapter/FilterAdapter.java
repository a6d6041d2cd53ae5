/*
 * Shows the last-level filter options as tappable labels with optional descriptions, highlighting
 * the one whose label matches selectedText. A tap goes through the base class's shared click
 * listener, which reads the row position from the label's tag and calls setSelectedPosition here
 * to copy label and value into the selection fields. setList and setHistoryLabel preset
 * selectedText, so a row can be highlighted before any tap.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.entity.ConditionLastEntity;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.ViewHolder;

import java.util.List;

/**
 * usage:Filtrate Adapter
 */
public class FilterAdapter extends FilterSortAdapter<ConditionLastEntity> {
    private ConditionLastEntity entity;

    /**
     * sId is resolved to a drawable once here, while NId is kept as an id and resolved on each
     * bind for unselected rows.
     */
    public FilterAdapter(Context mContext,int sId,int NId) {
        super(mContext);
        selectedDrawble = mContext.getResources().getDrawable(sId);
        normalDrawbleId = NId;
    }

    @Override
    public void setSelectedPosition(int pos) {
        // A null list or a position at or past the list's end leaves the selection unchanged and
        // skips the redraw.
        if (mList == null || pos >= mList.size()) return;

        selectedPos = pos;
        entity = mList.get(pos);
        if(entity != null) {
            selectedText = entity.label;
            selectedKey = entity.label;
            selectedValue = entity.value;
        }
        notifyDataSetChanged();
    }

    /**
     * Same as setSelectedPosition but without notifyDataSetChanged, so the caller must trigger a
     * redraw for the highlight to move.
     */
    public void setSelectedPositionNoNotify(int pos){
        if (mList == null || pos >= mList.size()) return;

        selectedPos = pos;
        entity = mList.get(pos);
        if(entity != null) {
            selectedText = entity.label;
            selectedKey = entity.label;
            selectedValue = entity.value;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.choose_item1,parent,false);
        TextView nameView = ViewHolder.get(convertView, R.id.tv_name);
        TextView descriptionView = ViewHolder.get(convertView, R.id.tv_description);
        ConditionLastEntity entity = mList.get(position);
        if(entity != null) {
            nameView.setText(entity.label);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
            // A blank selectedText highlights no row; otherwise the match is by exact label.
            if (!StringUtils.strIsEmpty(selectedText.trim()) && selectedText.equals(entity.label)) {
                nameView.setBackgroundDrawable(selectedDrawble);
                nameView.setTextColor(mContext.getResources().getColor(R.color.main_tone));
            } else {
                nameView.setBackgroundDrawable(mContext.getResources().getDrawable(normalDrawbleId));
                nameView.setTextColor(mContext.getResources().getColor(R.color.listviewfilter_color_black));
            }
            // The tag carries the position that the base class's click listener reads back.
            nameView.setTag(position);
            nameView.setOnClickListener(onClickListener);

            if (!StringUtils.strIsEmpty(entity.description)) {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                descriptionView.setText(entity.description);
            } else {
                descriptionView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public void setList(List<ConditionLastEntity> list) {
        // Only when no selection text is set yet does selectedText take the first entry's value,
        // which getView then compares against each label.
        if(list!=null && !list.isEmpty() && StringUtils.strIsEmpty(selectedText)){
            selectedText = list.get(0).value;
        }
        super.setList(list);
    }

    /**
     * Changes only the highlight text, leaving selectedPos, selectedKey and selectedValue as they
     * were, and does not redraw.
     */
    public void setHistoryLabel(String historyLabel){
        selectedText = historyLabel;
    }

}
