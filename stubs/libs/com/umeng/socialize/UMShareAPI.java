/*
 * Stand-in for the umeng social share SDK (com.umeng.socialize) written for this project; it is
 * not the SDK's code and holds only the members the app uses. It shares nothing and sends nothing
 * outside the app.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Per-app share API. The real SDK finishes platform sign-ins and shares through the calling
 * activity's onActivityResult; the stand-in starts no platform flow, so it keeps no activity and
 * has no result to complete.
 */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Frees what the API holds for the calling activity; the stand-in holds nothing.
     */
    public void release() {
    }

    /**
     * Passes an activity result to the share flow in progress; there is never one in the stand-in.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
