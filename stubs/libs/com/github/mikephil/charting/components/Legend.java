/*
 * Stand-in for MPAndroidChart (PhilJay, v2.2 API) written for this project; it is not the
 * library's code and holds only the members the app uses.
 */
package com.github.mikephil.charting.components;

/**
 * The legend of a chart: one coloured square and label per data set (bar) or slice (pie).
 */
public class Legend extends ComponentBase {

    /**
     * Where the legend sits; this stand-in draws it centred below the chart only.
     */
    public enum LegendPosition {
        /**
         * The library's default legend position is BELOW_CHART_LEFT, not this one.
         */
        BELOW_CHART_CENTER
    }

    private float mFormSize = 8f;
    private float mXEntrySpace = 6f;

    /**
     * The legend is always drawn centred below the chart, the only position this stand-in has.
     */
    public void setPosition(LegendPosition position) {
    }

    /**
     * Size of the coloured square, in dp.
     */
    public void setFormSize(float size) {
        mFormSize = size;
    }

    public float getFormSize() {
        return mFormSize;
    }

    /**
     * Horizontal space between two legend entries, in dp.
     */
    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }
}
