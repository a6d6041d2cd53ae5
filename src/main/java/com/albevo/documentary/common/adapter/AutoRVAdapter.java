package com.albevo.documentary.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView适配器基类: subclasses name the row layout in {@link #onCreateViewLayoutID(int)} and
 * fill rows in onBindViewHolder. The adapter keeps the caller's list, so callers may change it
 * in place and call notifyDataSetChanged().
 */
public abstract class AutoRVAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context context;
    protected List<T> list;
    protected OnRVItemClickListener<T> rvItemClickListener;

    /**
     * @param context 上下文
     * @param list    适配器的集合
     */
    public AutoRVAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * @return the layout resource of rows of the given view type
     */
    public abstract int onCreateViewLayoutID(int viewType);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false keeps the row's layout params, and
        // leaves attaching the row to RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(onCreateViewLayoutID(viewType), parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before the data arrives.
        return list == null ? 0 : list.size();
    }

    public void setRvItemClickListener(OnRVItemClickListener<T> rvItemClickListener) {
        this.rvItemClickListener = rvItemClickListener;
    }
}
