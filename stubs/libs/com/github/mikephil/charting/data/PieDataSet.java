/*
 * Stand-in for MPAndroidChart (PhilJay, v2.2 API) written for this project; it is not the
 * library's code and holds only the members the app uses.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The slices of a pie chart; the entry at position i is drawn with colour i.
 */
public class PieDataSet extends DataSet<Entry> {

    private float mSliceSpace;
    private float mSelectionShift = 18f;

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * Gap between neighbouring slices, in degrees (0 to 20).
     */
    public void setSliceSpace(float degrees) {
        mSliceSpace = Math.max(0f, Math.min(20f, degrees));
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    /**
     * Margin in pixels kept around the pie, the room a selected slice would move out by.
     */
    public void setSelectionShift(float shift) {
        // Kept as given; the library converts it from dp to pixels.
        mSelectionShift = shift;
    }

    public float getSelectionShift() {
        return mSelectionShift;
    }
}
