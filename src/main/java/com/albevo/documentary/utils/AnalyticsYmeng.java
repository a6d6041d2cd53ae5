/*
 * Wraps MobclickAgent page tracking in static methods that share one Context. createYmeng stores
 * the context and configures the SDK. startYmeng and endYmeng then pair page start and resume with
 * page end and pause.
 */
package com.albevo.documentary.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计的封装类
 *
 */

public class AnalyticsYmeng {


    /**
     * Set only by createYmeng; onResume and onPause receive it, so createYmeng must run first.
     */
    public static Context mContext;



    public static void createYmeng(Context context) {
        mContext = context;

        // 关闭sdk异常捕获
        MobclickAgent.setCatchUncaughtExceptions(false);


        // 开启调试模式，关闭Activity自动页面统计
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
    }

    public static void startYmeng(String mPageName) {
        MobclickAgent.setCatchUncaughtExceptions(false);
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(mContext);
    }

    public static void endYmeng(String mPageName) {
        MobclickAgent.setCatchUncaughtExceptions(false);
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(mContext);
    }

}
