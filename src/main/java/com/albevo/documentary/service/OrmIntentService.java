/*
 * Bridges the push SDK's callbacks to PushvcReceiver. Client-id and message callbacks are packed
 * into intents with an action number and sent as broadcasts. The pid, online-state and
 * command-result callbacks only write to the log.
 */
package com.albevo.documentary.service;

import android.content.Context;
import android.content.Intent;

import com.albevo.documentary.receiver.PushvcReceiver;
import com.albevo.documentary.utils.Logger;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Receives the push SDK's callbacks. A new client id and each pass-through message are handed to
 * PushvcReceiver, which handles them as it handles the SDK's broadcast; the other callbacks are
 * logged.
 */
public class OrmIntentService extends GTIntentService {

    private static final String TAG = "OrmIntentService";

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Logger.d(TAG, "push service pid=" + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // Action 10002 marks a new client id, carried in the clientid extra.
        handOn(context, new Intent().putExtra("action", 10002).putExtra("clientid", clientid));
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // Action 10001 marks a pass-through message; its payload, task id and message id travel as
        // extras.
        handOn(context, new Intent().putExtra("action", 10001).putExtra("payload", msg.getPayload())
                .putExtra("taskid", msg.getTaskId()).putExtra("messageid", msg.getMessageId()));
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Logger.d(TAG, "push online=" + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Logger.d(TAG, "command result action=" + cmdMessage.getAction());
    }

    private void handOn(Context context, Intent intent) {
        // setClass makes the broadcast explicit, so it reaches only PushvcReceiver in this app.
        context.sendBroadcast(intent.setClass(context, PushvcReceiver.class));
    }
}
