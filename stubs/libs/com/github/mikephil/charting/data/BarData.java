/*
 * Stand-in for MPAndroidChart (PhilJay, v2.2 API) written for this project; it is not the
 * library's code and holds only the members the app uses.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Bar chart data: one group per x label, one bar per data set in each group.
 */
public class BarData extends ChartData<IBarDataSet> {

    public BarData(List<String> xVals, List<IBarDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
