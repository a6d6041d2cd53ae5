/*
 * Base for filter list adapters: holds the current selection, text size and drawables, and one
 * click listener that every subclass attaches to its rows. The listener reads the row's position
 * from the clicked view's tag, which must be an Integer, passes it to the subclass's
 * setSelectedPosition and then to any registered OnItemClickListener.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * usage:Adapter base class
 */
public abstract class FilterSortAdapter<T> extends TAdapter<T> {
    protected int selectedPos = -1;
    protected String selectedKey = "";
    protected String selectedValue = "";
    protected String selectedText = "";
    protected int normalDrawbleId;

    protected OnItemClickListener mOnItemClickListener;

    protected View.OnClickListener onClickListener;
    protected float textSize;
    protected Drawable selectedDrawble;

    public FilterSortAdapter(Context ctx) {
        super(ctx);
        // Building the listener in the constructor means it exists before any row is bound.
        init();
    }

    protected abstract void setSelectedPosition(int position);

    private void init() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPos = (Integer) v.getTag();
                setSelectedPosition(selectedPos);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, selectedPos);
                }
            }
        };
    }


    public void setTextSize(float tSize) {
        textSize = tSize;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }


    public int getSelectedPosition() {
        // Gives -1 when the list is null or the stored position is past its end.
        return mList != null && selectedPos < mList.size() ? selectedPos : -1;
    }

}
