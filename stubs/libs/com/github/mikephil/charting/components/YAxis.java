/*
 * Stand-in for MPAndroidChart (PhilJay, v2.2 API) written for this project; it is not the
 * library's code and holds only the members the app uses.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

/**
 * A value axis of a bar chart (left or right).
 */
public class YAxis extends AxisBase {

    /**
     * Where the labels sit; this stand-in draws them outside the chart area only.
     */
    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private boolean mCustomAxisMin;
    private float mAxisMinValue;
    private YAxisValueFormatter mValueFormatter;

    /**
     * Labels are always drawn outside the chart area, the only position this stand-in has.
     */
    public void setPosition(YAxisLabelPosition position) {
    }

    /**
     * Fixes the lowest value of the axis instead of deriving it from the data.
     */
    public void setAxisMinValue(float min) {
        mCustomAxisMin = true;
        mAxisMinValue = min;
    }

    public boolean isAxisMinCustom() {
        return mCustomAxisMin;
    }

    public float getAxisMinValue() {
        return mAxisMinValue;
    }

    /**
     * Formats the labels; null restores the default number format.
     */
    public void setValueFormatter(YAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /**
     * Null until a formatter is set; the library returns its default formatter instead.
     */
    public YAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
