/*
 * Stand-in for the Mechat customer-service library (com.mechat.mechatlibrary) written for this
 * project; it is not the library's code and holds only the members the app uses. It connects to
 * no chat service and sends nothing outside the app.
 */
package com.mechat.mechatlibrary;

import android.content.Context;

import java.util.Map;

/**
 * Sets who the user is for the following conversations.
 */
public class MCUserConfig {

    /**
     * Told when the user info has been taken over.
     */
    public interface OnSetUserInfoListener {
        void onSuccess();
    }

    /**
     * Hands the user info (keys such as "appNickName", "appUserName") and extra info to the
     * client; the listener may be null.
     */
    public void setUserInfo(Context context, Map<String, String> userInfo, Map<String, String> userInfoExtra,
                            OnSetUserInfoListener listener) {
        MCClient.getInstance().setUser(context, userInfo, userInfoExtra);
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
