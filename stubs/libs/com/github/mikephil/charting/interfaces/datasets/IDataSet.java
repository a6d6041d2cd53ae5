/*
 * Stand-in for MPAndroidChart (PhilJay, v2.2 API) written for this project; it is not the
 * library's code and holds only the members the app uses.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/**
 * What the charts read from a data set when they draw it.
 */
public interface IDataSet<E extends Entry> {

    int getEntryCount();

    E getEntryForIndex(int index);

    String getLabel();

    /**
     * Colour for the entry at the given position; the colours repeat when there are fewer
     * colours than entries.
     */
    int getColor(int index);

    boolean isDrawValuesEnabled();

    boolean isHighlightEnabled();

    float getYMin();

    float getYMax();
}
