package com.albevo.documentary.service;

import android.content.Context;
import android.content.Intent;

import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.utils.Logger;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Receives the push SDK's callbacks. A new client id is kept for the login calls and registered
 * with the server through PushvcService; the other callbacks are logged.
 */
public class OrmIntentService extends GTIntentService {

    private static final String TAG = "OrmIntentService";

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Logger.d(TAG, "push service pid=" + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        AppConfig.client_id = clientid;
        Intent intent = new Intent(context, PushvcService.class);
        intent.putExtra("action", ServiceAction.BIND_CID);
        intent.putExtra("cid", clientid);
        context.startService(intent);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Logger.d(TAG, "message " + msg.getMessageId() + " of task " + msg.getTaskId());
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Logger.d(TAG, "push online=" + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Logger.d(TAG, "command result action=" + cmdMessage.getAction());
    }
}
