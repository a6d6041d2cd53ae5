/*
 * Reads the width, in pixels, of the default display from the window service.
 */
package com.albevo.documentary.common;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕相关的辅助方法
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // widthPixels follows the current orientation, so the value changes when the screen
        // rotates.
        return outMetrics.widthPixels;
    }
}
