package com.albevo.documentary.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 用于浏览可缩放图片的 ViewPager。
 * <p>
 * Multi-touch gestures handled by the zoomable pages can leave ViewPager with a pointer index
 * that no longer exists, which makes it throw IllegalArgumentException; such events are dropped
 * instead of crashing.
 */
public class ZoomViewPager extends ViewPager {

    public ZoomViewPager(Context context) {
        super(context);
    }

    public ZoomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // If ViewPager throws, returning false leaves the event to the zoomable page instead of
        // starting a page drag.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If ViewPager throws, the event is reported as not consumed instead of crashing touch
        // dispatch.
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
