package com.albevo.documentary.view;

import android.util.SparseArray;
import android.view.View;

/**
 * 通用ViewHolder: caches the child views of an adapter row in the row's tag, so each id is looked
 * up only once per row.
 */
public class ViewHolder {

    private ViewHolder() {
    }

    /**
     * The row's tag must hold nothing but this cache, because any other tag makes this cast throw
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            convertView.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        // An id the row lacks caches null, so it is searched again on every call.
        if (childView == null) {
            childView = convertView.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
