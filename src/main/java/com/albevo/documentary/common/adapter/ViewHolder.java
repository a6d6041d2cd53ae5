/*
 * Caches child views per row so that repeated binds skip findViewById.
 */
package com.albevo.documentary.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * RecyclerView holder that caches the row's child views by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id; it lives as long as the holder, so each row searches for a given id only
     * once.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V get(int id) {
        View view = views.get(id);
        // A miss is cached as null, and get treats null as absent, so an id missing from the row
        // is searched again on every call and stays null.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked: asking for the wrong View subclass fails with ClassCastException
        // at the caller's assignment, not here.
        return (V) view;
    }
}
