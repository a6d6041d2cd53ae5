/*
 * Stand-in for the Mechat customer-service library (com.mechat.mechatlibrary) written for this
 * project; it is not the library's code and holds only the members the app uses. It connects to
 * no chat service and sends nothing outside the app.
 */
package com.mechat.mechatlibrary;

import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat client: keeps the current user and opens the conversation screen.
 */
public class MCClient {

    private static final MCClient INSTANCE = new MCClient();

    private Context mContext;
    private final HashMap<String, String> mUserInfo = new HashMap<>();

    private MCClient() {
    }

    public static MCClient getInstance() {
        return INSTANCE;
    }

    synchronized void setUser(Context context, Map<String, String> userInfo, Map<String, String> userInfoExtra) {
        mContext = context.getApplicationContext();
        mUserInfo.clear();
        if (userInfo != null) {
            mUserInfo.putAll(userInfo);
        }
        if (userInfoExtra != null) {
            mUserInfo.putAll(userInfoExtra);
        }
    }

    /**
     * Opens the conversation screen for the user set through MCUserConfig.setUserInfo: the same
     * plain screen as the Meiqia stand-in's, since neither has a chat service behind it.
     *
     * @throws IllegalStateException if no user has been set, since the client then has no context
     */
    public synchronized void startMCConversationActivity(MCOnlineConfig config) {
        if (mContext == null) {
            throw new IllegalStateException("MCUserConfig.setUserInfo must be called first");
        }
        Intent intent = new Intent(mContext, MQConversationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(MQConversationActivity.EXTRA_CLIENT_INFO, new HashMap<>(mUserInfo));
        mContext.startActivity(intent);
    }
}
