/*
 * Stand-in for the umeng social share SDK (com.umeng.socialize) written for this project; it is
 * not the SDK's code and holds only the members the app uses. It shares nothing and sends nothing
 * outside the app.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Hears how a share ended.
 */
public interface UMShareListener {
    /**
     * The real SDK listener also declares onStart, onResult and onCancel; this stub declares only
     * onError.
     */
    void onError(SHARE_MEDIA platform, Throwable error);
}
