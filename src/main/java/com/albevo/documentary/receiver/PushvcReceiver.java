/*
 * Receives push SDK broadcasts and branches on the integer stored under the extras key "action".
 * For payload broadcasts it first sends a receipt, then parses the payload as JSON. When push_type
 * is 1, the payload marks the account disabled or deleted. If isBackground reports the app in the
 * background, this sets AppConfig flags; otherwise it posts an OnlineExceptionEvent on EventBus.
 * Any other push_type becomes a system notification through parseMessage. Client-ID broadcasts
 * store the ID and start PushvcService to bind it.
 */
package com.albevo.documentary.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.albevo.documentary.activity.HomeActivity;
import com.albevo.documentary.activity.SplashActivity;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.event.OnlineExceptionEvent;
import com.albevo.documentary.service.PushvcService;
import com.albevo.documentary.service.ServiceAction;
import com.albevo.documentary.utils.CommonUtils;
import com.albevo.documentary.utils.Logger;
import com.albevo.documentary.utils.PreferencesUtil;
import com.albevo.documentary.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONObject;

/**
 * 用于接收个推SDK各种类型的消息回调。
 */
public class PushvcReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundleMe = intent.getExtras();
        if (bundleMe != null) {
            Logger.d("GetuiSdkDemo", "onReceive() action=" + bundleMe.getInt("action"));
            // getInt returns 0 when the key is missing, so such broadcasts fall to the default
            // branch and do nothing.
            switch (bundleMe.getInt("action")) {

                case 10001:
                    // 获取透传(payload)数据
                    byte[] payload = bundleMe.getByteArray("payload");
                    String taskid = bundleMe.getString("taskid");
                    String messageid = bundleMe.getString("messageid");
                    // 回传给第三方消息到达的回执
                    boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                    Logger.d("dive", "第三方回执接口调用---------------------------------" + (result ? "成功" : "失败"));
                    if (result && payload != null) {
                        // Decodes with the platform default charset.
                        String data = new String(payload);
                        Logger.d("dive", "data:" + data);
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            Logger.d("dive", "Got Payload:" + jsonObject.optString("text") + "===" + jsonObject.optString("title"));
                            // optInt yields 0 for a missing or non-numeric push_type, so such
                            // payloads take the notification branch.
                            int pushType = jsonObject.optInt("push_type");
                            if (pushType == 1) {
                                // In the background the state is parked in static AppConfig fields
                                // for later code to read; in the foreground an event is posted at
                                // once.
                                if (isBackground(context)) {
                                    AppConfig.isDisabled = true;
                                    // getString throws JSONException when "action" is absent, and
                                    // the catch below absorbs it. By then isDisabled is already
                                    // true while disabledType keeps its old value.
                                    AppConfig.disabledType = jsonObject.getString("action");
                                } else {
                                    // Only action "1" (disabled) and "2" (deleted) post an event;
                                    // any other value posts nothing.
                                    if (jsonObject.getString("action").equals("1")) {
                                        EventBus.getDefault().post(new OnlineExceptionEvent(true, "你的账号已被禁用,请联系公司管理员。"));
                                    } else if (jsonObject.getString("action").equals("2")) {
                                        EventBus.getDefault().post(new OnlineExceptionEvent(true, "你的账号已被删除,请联系公司管理员。"));
                                    }
                                }
                                return;
                            } else {
                                Logger.e("dive", "pushType:" + pushType);
                                Message message = new Message();
                                Bundle bundle = new Bundle();
                                bundle.putString("title", jsonObject.optString("title"));
                                bundle.putString("text", jsonObject.optString("text"));
                                message.setData(bundle);
                                message.what = 0;
                                // Only title and text reach parseMessage; this bundle holds no id,
                                // so getInt there yields 0 as the notification id.
                                parseMessage(bundle, context);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                case 10002:
                    // 获取ClientID(CID)
                    String cid = bundleMe.getString("clientid");
                    // A null or empty ID is not stored, so AppConfig and preferences keep their
                    // previous value.
                    if (!StringUtils.strIsEmpty(cid)) {
                        AppConfig.client_id = cid;
                        PreferencesUtil.getInstance().setPrefString(context, AppConfig.CLIENT_ID, cid);
                    }
                    Logger.d("clientid", "clientid:" + cid);
                    // 启动服务绑定cid
                    Intent mintent = new Intent(context, PushvcService.class);
                    mintent.putExtra("action", ServiceAction.BIND_CID);
                    mintent.putExtra("cid", cid);
                    // The service is started whatever cid holds, including null or empty, with the
                    // value passed as the "cid" extra.
                    context.startService(mintent);
                    break;
                // Only logs the three values; no state changes.
                case 10006:
                    String appid = bundleMe.getString("appid");
                    String actionid = bundleMe.getString("actionid");
                    long timestamp = bundleMe.getLong("timestamp");
                    Logger.d("dive", "appid=" + appid + "=actionid=" + actionid + "=timestamp=" + timestamp);

                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Uses fixed fallback strings when text or title is empty, then passes the bundle to
     * CommonUtils.NotificationManager. The target depends on login state: a non-empty
     * AppConfig.userToken opens HomeActivity, otherwise SplashActivity. A null bundle does
     * nothing.
     */
    private void parseMessage(Bundle bundle, Context context) {
        if (bundle != null) {
            int id = bundle.getInt("id");
            String text = "跟单王";
            String title = "欢迎使用";
            if (!TextUtils.isEmpty(bundle.getString("text"))) {
                text = bundle.getString("text");
            }
            if (!TextUtils.isEmpty(bundle.getString("title"))) {
                title = bundle.getString("title");
            }
            if (!StringUtils.strIsEmpty(AppConfig.userToken)) {
                CommonUtils.NotificationManager(context, HomeActivity.class, title,
                        text, bundle, id);
            } else {
                CommonUtils.NotificationManager(context, SplashActivity.class,
                        title, text, bundle, id);
            }

        }
    }

    /**
     * 方法描述：判断当前应用是否处于后台
     */
    public static boolean isBackground(Context context) {
        // Scans running processes for the one whose name equals this package; its importance
        // decides the result. Any value other than IMPORTANCE_FOREGROUND, for example
        // IMPORTANCE_VISIBLE, counts as background.
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                Log.i(context.getPackageName(), "此appimportace ="
                        + appProcess.importance
                        + ",context.getClass().getName()="
                        + context.getClass().getName());
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i(context.getPackageName(), "处于后台"
                            + appProcess.processName);
                    return true;
                } else {
                    Log.i(context.getPackageName(), "处于前台"
                            + appProcess.processName);
                    return false;
                }
            }
        }
        // No process matched the package name, so the app is treated as foreground.
        return false;
    }

}
