/*
 * Stand-in for the Getui push SDK (com.igexin.sdk, 2.9+ API) written for this project; it is not
 * the SDK's code and holds only the members the app uses. It connects to no push server and
 * sends nothing outside the app.
 */
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Base of the app's service that receives the push SDK's callbacks, one intent at a time on a
 * worker thread. The stand-in PushManager delivers the service process id and the online state;
 * client ids, pass-through messages and command results would come from a push server, which
 * the stand-in does not have.
 */
public abstract class GTIntentService extends IntentService {

    static final String EXTRA_EVENT = "com.igexin.sdk.event";
    static final String EXTRA_VALUE = "com.igexin.sdk.value";
    static final int EVENT_SERVICE_PID = 1;
    static final int EVENT_ONLINE_STATE = 2;

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        switch (intent.getIntExtra(EXTRA_EVENT, 0)) {
            case EVENT_SERVICE_PID:
                onReceiveServicePid(this, intent.getIntExtra(EXTRA_VALUE, 0));
                break;
            case EVENT_ONLINE_STATE:
                onReceiveOnlineState(this, intent.getBooleanExtra(EXTRA_VALUE, false));
                break;
            default:
                break;
        }
    }

    /** The process id of the push service. */
    public abstract void onReceiveServicePid(Context context, int pid);

    /** The client id the push server assigned to this device. */
    public abstract void onReceiveClientId(Context context, String clientid);

    /** A pass-through message. */
    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    /** Whether the push service is connected. */
    public abstract void onReceiveOnlineState(Context context, boolean online);

    /** The result of a command such as setting a tag or sending feedback. */
    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);
}
