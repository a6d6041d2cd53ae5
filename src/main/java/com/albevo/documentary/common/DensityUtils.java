/*
 * Converts dp to pixels using the display density of the given context's resources.
 */
package com.albevo.documentary.common;

import android.content.Context;
import android.util.TypedValue;

/**
 * 尺寸单位换算
 */
public class DensityUtils {

    private DensityUtils() {
    }

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dpVal) {
        // The cast truncates rather than rounds: 1.5 dp at density 1.0 gives 1.5, which becomes 1
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }
}
