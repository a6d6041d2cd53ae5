/*
 * Stand-in for MPAndroidChart (PhilJay, v2.2 API) written for this project; it is not the
 * library's code and holds only the members the app uses.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.Collections;
import java.util.List;

/**
 * Pie chart data: a single set of slices, with the x labels as slice names, and the style of the
 * value texts drawn on the slices.
 */
public class PieData extends ChartData<PieDataSet> {

    private int mValueTextColor = Color.BLACK;
    private float mValueTextSize = 13f;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, Collections.singletonList(dataSet));
    }

    public PieDataSet getDataSet() {
        return getDataSets().get(0);
    }

    public void setValueTextColor(int color) {
        // Kept here instead of on the data set as in the library.
        mValueTextColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    /**
     * Text size of the slice values, in dp.
     */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    /**
     * Turns the value texts of the slices on or off.
     */
    public void setDrawValues(boolean enabled) {
        getDataSet().setDrawValues(enabled);
    }
}
