/*
 * Stand-in for MPAndroidChart (PhilJay, v2.2 API) written for this project; it is not the
 * library's code and holds only the members the app uses.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/**
 * A set of bars drawn by BarChart, one bar per x index.
 */
public interface IBarDataSet extends IDataSet<BarEntry> {
}
