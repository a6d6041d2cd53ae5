/*
 * Stand-in for the Meiqia customer-service SDK (com.meiqia.meiqiasdk) written for this project;
 * it is not the SDK's code and holds only the members the app uses. It connects to no chat
 * service and sends nothing outside the app.
 */
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Small helpers of the SDK.
 */
public class MQUtils {

    private MQUtils() {
    }

    /**
     * Shows a string resource as a short toast.
     */
    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
