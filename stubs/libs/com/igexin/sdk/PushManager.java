/*
 * Stand-in for the Getui push SDK (com.igexin.sdk, 2.9+ API) written for this project; it is not
 * the SDK's code and holds only the members the app uses. It connects to no push server and
 * sends nothing outside the app.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;

/**
 * Entry point of the push SDK. In this stand-in the push service is started and stopped like the
 * real one and the registered intent service hears about it, but no server is contacted: no client
 * id is assigned and no message arrives.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends Service> mServiceClass;
    private Class<? extends GTIntentService> mIntentServiceClass;
    private boolean mRunning;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the app's push service (the SDK runs inside it) and tells the registered intent
     * service the process id it runs in.
     */
    public synchronized void initialize(Context context, Class<? extends Service> serviceClass) {
        Context app = context.getApplicationContext();
        mServiceClass = serviceClass;
        mRunning = true;
        app.startService(new Intent(app, serviceClass));
        notifyServicePid(app);
    }

    /**
     * Sets the IntentService that receives the SDK's callbacks. When the push service already
     * runs, it is told the process id at once.
     */
    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> intentServiceClass) {
        mIntentServiceClass = intentServiceClass;
        notifyServicePid(context.getApplicationContext());
    }

    /**
     * Stops the push service; the intent service is told that push is now offline.
     */
    public synchronized void stopService(Context context) {
        Context app = context.getApplicationContext();
        if (mServiceClass != null) {
            app.stopService(new Intent(app, mServiceClass));
        }
        mRunning = false;
        if (mIntentServiceClass != null) {
            app.startService(new Intent(app, mIntentServiceClass)
                    .putExtra(GTIntentService.EXTRA_EVENT, GTIntentService.EVENT_ONLINE_STATE)
                    .putExtra(GTIntentService.EXTRA_VALUE, false));
        }
    }

    /**
     * Acknowledges a received message. Returns whether the receipt was accepted, which needs a
     * running push service and both ids; the stand-in has no server to send it to.
     */
    public synchronized boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        return mRunning && !TextUtils.isEmpty(taskid) && !TextUtils.isEmpty(messageid);
    }

    private void notifyServicePid(Context app) {
        if (mRunning && mIntentServiceClass != null) {
            app.startService(new Intent(app, mIntentServiceClass)
                    .putExtra(GTIntentService.EXTRA_EVENT, GTIntentService.EVENT_SERVICE_PID)
                    .putExtra(GTIntentService.EXTRA_VALUE, Process.myPid()));
        }
    }
}
