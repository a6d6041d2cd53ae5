/*
 * Pager that ignores swipes, so pages change only through setCurrentItem, and that jump is never
 * animated.
 */
package com.albevo.documentary.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能左右滑动的 ViewPager：页面只由代码切换（底部标签），切换时没有滑动动画。
 */
public class NotSlideViewPager extends ViewPager {

    public NotSlideViewPager(Context context) {
        super(context);
    }

    public NotSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches always go on to the pages' own views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Claims no touches, so a drag never turns the page.
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Every single-argument call becomes a jump without animation.
        super.setCurrentItem(item, false);
    }
}
