package com.albevo.documentary.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.albevo.documentary.APIService.UsersServiceImp;
import com.albevo.documentary.entity.HttpResult;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.PackageUtils;

/**
 * The app's push service: the push SDK runs in it from PushManager.initialize until
 * PushManager.stopService. It also carries out commands sent in the "action" extra; the only one
 * is ServiceAction.BIND_CID, which registers the client id in the "cid" extra, together with the
 * app version, with the server.
 */
public class PushvcService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start without an intent, or with any other action, does nothing.
        if (intent != null && ServiceAction.BIND_CID.equals(intent.getStringExtra("action"))) {
            bindClientId(intent.getStringExtra("cid"));
        }
        // Not sticky, so a killed service is not restarted with a null intent.
        return START_NOT_STICKY;
    }

    /**
     * Registers the client id with the server for the signed-in member; an empty cid is not sent.
     */
    private void bindClientId(String cid) {
        if (TextUtils.isEmpty(cid)) {
            return;
        }
        // No listener is given, so the reply is not acted on. The version name and the platform
        // "android" are sent with the cid.
        UsersServiceImp.getInstance().supplyIgetui(new NoProgressSubscriber<HttpResult>((SubscriberOnNextListener) null, this),
                cid, PackageUtils.getVersionName(this), "android");
    }
}
