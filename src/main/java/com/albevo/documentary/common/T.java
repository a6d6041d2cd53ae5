/*
 * Shows a toast of short duration with the given text.
 */
package com.albevo.documentary.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts.
 */
public class T {

    public static void showShort(Context context, CharSequence message) {
        // A new toast is made on each call, and earlier ones are not cancelled.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
