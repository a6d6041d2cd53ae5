/*
 * Stand-in for the umeng social share SDK (com.umeng.socialize) written for this project; it is
 * not the SDK's code and holds only the members the app uses. It shares nothing and sends nothing
 * outside the app.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * One share of a text to a platform. No share service is connected to the stand-in: share() sends
 * nothing and tells the listener so.
 */
public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        // The text is dropped here; the SDK shares it.
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onError(platform, new IllegalStateException("未连接分享服务，没有发送任何内容"));
        }
    }
}
