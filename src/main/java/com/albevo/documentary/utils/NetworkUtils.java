package com.albevo.documentary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks.
 */
public class NetworkUtils {

    /**
     * True when some network is connected (or connecting, which counts as available).
     */
    public static boolean isNetworkAvailable(Context context) {
        // The application context is used, so any Context may be passed without the lookup being
        // tied to it.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service means the device counts as offline.
        if (manager == null) {
            return false;
        }
        // getActiveNetworkInfo returns null when there is no active network.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }
}
