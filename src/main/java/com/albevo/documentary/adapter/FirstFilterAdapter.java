/*
 * Shows the first-level filter categories as a column of text rows, where the row whose label
 * equals selectedText gets a white background and the rest the refresh_view_bg color. Label, key
 * and value of the selection all come from the entry's label. setList marks the first entry as
 * selected, and a tap goes through the base class's listener into setSelectedPosition, which
 * redraws the list.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.entity.ConditionFirstEntity;

import java.util.List;

/**
 * usage:FirstlevelAdapter
 */
public class FirstFilterAdapter extends FilterSortAdapter<ConditionFirstEntity> {

    ConditionFirstEntity entity;

    public FirstFilterAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void setSelectedPosition(int pos) {
        if (mList == null || pos >= mList.size()) return;
        selectedPos = pos;
        entity = mList.get(pos);
        if(entity != null) {
            selectedText = entity.label;
            selectedKey = entity.label;
            selectedValue = entity.label;
        }
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The row layout's root must be a TextView, since both a new and a recycled row are cast
        // to one.
        TextView titleItem;
        if(convertView == null){
            titleItem = (TextView) LayoutInflater.from(mContext).inflate(R.layout.choose_item,parent,false);
        }else{
            titleItem = (TextView) convertView;
        }
        titleItem.setTag(position);

        ConditionFirstEntity bean = mList.get(position);
        if(bean != null) {
            titleItem.setText(bean.label);
            titleItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            // Text color follows the entry's isHighLight flag, independently of the selected
            // background.
            if(bean.isHighLight){
                titleItem.setTextColor(mContext.getResources().getColor(R.color.main_tone));
            }else{
                titleItem.setTextColor(mContext.getResources().getColor(R.color.black));
            }

            if (selectedText !=null && selectedText.equals(bean.label)) {
                titleItem.setBackgroundResource(R.color.white);
            } else {
                titleItem.setBackgroundResource(R.color.refresh_view_bg);
            }

            titleItem.setPadding(20,0,0,0);

            // The listener reads back the position tag set above.
            titleItem.setOnClickListener(onClickListener);
        }
        return titleItem;
    }

    @Override
    public void setList(List<ConditionFirstEntity> list) {
        // Each non-empty list resets the selection text to the first label, replacing any earlier
        // choice; an empty or null list keeps it.
        if(list!=null && !list.isEmpty()){
            mList = list;
            selectedText = list.get(0).label;
        }
        super.setList(list);
    }

    /**
     * Stores the position before the bounds check and does not redraw; the selection texts change
     * only for a position inside the list.
     */
    public void setSelectedPositionNoNotify(int selectedPos) {
        this.selectedPos = selectedPos;
        if (mList == null || selectedPos >= mList.size()) return;
        entity = mList.get(selectedPos);
        if(entity != null) {
            selectedText = entity.label;
            selectedKey = entity.label;
            selectedValue = entity.label;
        }

    }
}
