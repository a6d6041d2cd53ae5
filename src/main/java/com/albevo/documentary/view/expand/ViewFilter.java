/*
 * A single-level option list. setListData feeds entries into a FilterAdapter, and a row tap
 * records that row's label as display text and passes the view and the tapped entry to the
 * listener. The show and hide methods required by ViewBaseAction do nothing here.
 */
package com.albevo.documentary.view.expand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.albevo.documentary.R;
import com.albevo.documentary.adapter.FilterAdapter;
import com.albevo.documentary.adapter.FilterSortAdapter;
import com.albevo.documentary.entity.ConditionLastEntity;

import java.util.List;

/**
 * 筛选view：只有一级
 */
public class ViewFilter extends RelativeLayout implements ViewBaseAction {

    private ListView mListView;
    private OnSelectListener mOnSelectListener;
    private List<ConditionLastEntity> listData;
    private FilterAdapter adapter;
    private String showText;

    public ViewFilter(Context context) {
        super(context);
        init(context);
    }

    public ViewFilter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ViewFilter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates the sort layout and wires the adapter. The tap handler reads listData when a tap
     * happens, so setListData must have supplied data before the first tap.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_sort, this, true);
        mListView = (ListView) findViewById(R.id.list_view);
        adapter = new FilterAdapter(context, R.mipmap.choose_item_right, R.drawable.choose_eara_item_selector);
        adapter.setTextSize(14);
        mListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new FilterSortAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The label is kept for getShowText even when no listener is set.
                showText = listData.get(position).label;
                if (mOnSelectListener != null) {
                    mOnSelectListener.getValue(ViewFilter.this,listData.get(position));
                }
            }
        });

    }


    /**
     * Forwards a previously chosen label to the adapter, which uses it to mark the remembered
     * option.
     */
    public void setSelectLabel(String label) {
        if(adapter != null){
            adapter.setHistoryLabel(label);
        }
    }

    /**
     * The list is stored by reference, not copied, and the selection returns to the first row each
     * time the list is replaced.
     */
    public void setListData(List<ConditionLastEntity> list) {
        listData = list;
        if (adapter != null) {
            adapter.setList(listData);
            adapter.setSelectedPositionNoNotify(0);
        }
    }

    public List<ConditionLastEntity> getListData() {
        return listData;
    }

    public FilterAdapter getAdapter() {
        return adapter;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void getValue(ViewFilter viewFilter, ConditionLastEntity sortModel);
    }

    /**
     * Left empty; visibility is handled elsewhere.
     */
    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    /**
     * Returns the label of the last tapped row, or null before any tap.
     */
    public String getShowText() {
        return showText;
    }
}
