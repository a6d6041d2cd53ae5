/*
 * Stand-in for MPAndroidChart (PhilJay, v2.2 API) written for this project; it is not the
 * library's code and holds only the members the app uses.
 */
package com.github.mikephil.charting.components;

/**
 * Grid and axis line switches shared by the x and y axis.
 */
public abstract class AxisBase extends ComponentBase {

    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;

    /**
     * Grid lines run across the chart from each label of this axis.
     */
    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    /**
     * The axis line runs along the edge of the chart area beside the labels.
     */
    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }
}
