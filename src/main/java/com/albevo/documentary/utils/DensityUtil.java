package com.albevo.documentary.utils;

import android.content.Context;

/**
 * Screen density of a context, taken once when the helper is made.
 */
public class DensityUtil {
    /**
     * Read once in the constructor, so later display changes are not picked up.
     */
    private final float density;

    public DensityUtil(Context context) {
        this.density = context.getResources().getDisplayMetrics().density;
    }
}
