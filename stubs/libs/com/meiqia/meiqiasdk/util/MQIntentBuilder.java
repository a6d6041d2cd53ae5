/*
 * Stand-in for the Meiqia customer-service SDK (com.meiqia.meiqiasdk) written for this project;
 * it is not the SDK's code and holds only the members the app uses. It connects to no chat
 * service and sends nothing outside the app.
 */
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import java.util.HashMap;

/**
 * Builds the intent that opens the customer-service conversation screen.
 */
public class MQIntentBuilder {

    private final Context mContext;
    private HashMap<String, String> mClientInfo;

    public MQIntentBuilder(Context context) {
        mContext = context;
    }

    /**
     * Details about the user (name, phone, company ...) shown to the service agent.
     */
    public MQIntentBuilder setClientInfo(HashMap<String, String> clientInfo) {
        mClientInfo = clientInfo;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(mContext, MQConversationActivity.class);
        if (mClientInfo != null) {
            intent.putExtra(MQConversationActivity.EXTRA_CLIENT_INFO, new HashMap<>(mClientInfo));
        }
        return intent;
    }
}
