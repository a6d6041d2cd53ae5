/*
 * Stand-in for MPAndroidChart (PhilJay, v2.2 API) written for this project; it is not the
 * library's code and holds only the members the app uses.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries with a label, their colours and the draw flags shared by bar and pie sets.
 */
public abstract class DataSet<E extends Entry> implements IDataSet<E> {

    private final List<E> mEntries;
    private final String mLabel;
    private final List<Integer> mColors = new ArrayList<>();
    private boolean mDrawValues = true;
    private boolean mHighlightEnabled = true;
    private float mYMin;
    private float mYMax;

    public DataSet(List<E> entries, String label) {
        mEntries = entries == null ? new ArrayList<E>() : entries;
        mLabel = label;
        // Same default colour as the library: a light blue.
        mColors.add(Color.rgb(140, 234, 255));
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (E e : mEntries) {
            mYMin = Math.min(mYMin, e.getVal());
            mYMax = Math.max(mYMax, e.getVal());
        }
        if (mEntries.isEmpty()) {
            mYMin = 0f;
            mYMax = 0f;
        }
    }

    @Override
    public int getEntryCount() {
        return mEntries.size();
    }

    @Override
    public E getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    /**
     * Uses one colour for every entry.
     */
    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    /**
     * Colours by entry position; an empty or null list keeps the current colours.
     */
    public void setColors(List<Integer> colors) {
        // The library stores the given list itself, so a null or empty list fails later in
        // getColor; this stub copies the list and ignores null or empty ones.
        if (colors == null || colors.isEmpty()) {
            return;
        }
        mColors.clear();
        mColors.addAll(colors);
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    /**
     * When false, tapping an entry of this set does not select it and no marker is shown for it.
     */
    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    @Override
    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }
}
