/*
 * Stand-in for MPAndroidChart (PhilJay, v2.2 API) written for this project; it is not the
 * library's code and holds only the members the app uses.
 */
package com.github.mikephil.charting.highlight;

/**
 * A selected entry: its x index and the index of its data set.
 */
public class Highlight {

    private final int mXIndex;
    private final int mDataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        mXIndex = xIndex;
        mDataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public boolean equalTo(Highlight h) {
        return h != null && h.mXIndex == mXIndex && h.mDataSetIndex == mDataSetIndex;
    }
}
