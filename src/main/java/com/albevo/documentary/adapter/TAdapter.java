package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 通用列表适配器基类: holds the rows in {@link #mList}; subclasses only implement getView.
 * The setters copy the given rows, so the adapter never changes a caller's list.
 */
public abstract class TAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater inflater;
    protected List<T> mList = new ArrayList<>();
    protected OnMItemClickListener<T> onMItemClickListener;

    /**
     * Click on a part of a row, reported with the row's item and position.
     */
    public interface OnMItemClickListener<T> {
        void onItemClick(T item, int position);
    }

    public TAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * @return the row at position, or null when the position is outside the list
     */
    @Override
    public T getItem(int position) {
        // Out-of-range positions return null instead of throwing, so callers must handle null.
        if (mList == null || position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the rows and refreshes the list.
     */
    public void setList(List<T> list) {
        // A copy is made, so later changes to the caller's list are not shown until setList is
        // called again, and this adapter never alters the caller's list.
        mList = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows with the array's elements and refreshes the list.
     */
    public void setList(T[] array) {
        // Arrays.asList only wraps the array; setList then copies it, so the array is not tied to
        // the adapter either.
        setList(array == null ? null : Arrays.asList(array));
    }

    /**
     * @param isAdd true appends the rows to the current ones (next page), false replaces them
     */
    public void setList(List<T> list, boolean isAdd) {
        // Replacing also copies. Appending adds to the adapter's own copy, never to the caller's
        // list.
        if (!isAdd || mList == null) {
            setList(list);
            return;
        }
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows without refreshing; for an adapter that is not attached to a list yet.
     */
    public void setDataList(List<T> list) {
        // No refresh here. If the adapter is already attached, call notifyDataSetChanged()
        // afterwards.
        mList = list == null ? new ArrayList<T>() : new ArrayList<>(list);
    }

    /**
     * The adapter's own rows; changes to it show after notifyDataSetChanged().
     */
    public List<T> getData() {
        // The same list object is returned until the next setList or clear swaps it.
        return mList;
    }

    /**
     * Removes all rows and refreshes the list.
     */
    public void clear() {
        // A new list is assigned rather than clearing the old one, so a list obtained earlier from
        // getData() keeps its rows.
        mList = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setOnMItemClickListener(OnMItemClickListener<T> onMItemClickListener) {
        this.onMItemClickListener = onMItemClickListener;
    }
}
