package com.albevo.documentary.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's segment control for pages whose segments follow a ViewPager: the segment texts and
 * colours come from the layout (app:texts, app:selectedColor, app:normalColor) as for the library
 * control it extends, and setCurrentIndex moves the selection when the page changes.
 */
public class SegmentControl extends com.sevenheaven.segmentcontrol.SegmentControl {

    /**
     * Only the layout constructor exists, so this control can be created only by inflating it from
     * XML.
     */
    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Selects the segment without calling the click listener, so following a page change does
     * not switch the page again.
     */
    public void setCurrentIndex(int index) {
        setSelectedIndex(index);
    }
}
