package com.albevo.documentary.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.albevo.documentary.event.LogoutEvent;
import com.albevo.documentary.event.OnlineExceptionEvent;

import de.greenrobot.event.EventBus;

/**
 * Knows the screen in front, of either generation, and hands it what PushvcReceiver posts on
 * EventBus 2 about the account (OnlineExceptionEvent), for app.BaseActivity's handling; and passes
 * the older logout's LogoutEvent (EventBus 2) on to the newer screens, which listen on EventBus 3.
 */
public class FrontScreen implements Application.ActivityLifecycleCallbacks {
    /**
     * One instance for the process, so the bus holds at most one FrontScreen subscriber.
     */
    private static final FrontScreen INSTANCE = new FrontScreen();

    private Activity front;

    /**
     * Watches the screens of the application; IApplication calls it. The bus keeps one subscriber
     * even where one process makes several applications (a test run).
     */
    public static void watch(Application application) {
        application.registerActivityLifecycleCallbacks(INSTANCE);
        if (!EventBus.getDefault().isRegistered(INSTANCE)) {
            EventBus.getDefault().register(INSTANCE);
        }
    }

    /**
     * EventBus 2 calls onEventMainThread on the main thread, which showing a dialog on the screen
     * needs. If no screen is resumed, the event is dropped, not queued.
     */
    public void onEventMainThread(OnlineExceptionEvent event) {
        if (front != null) {
            BaseActivity.showOnlineException(front, event);
        }
    }

    public void onEvent(LogoutEvent event) {
        // onEvent runs on the posting thread. Events only cross from EventBus 2 to EventBus 3
        // here, never the other way.
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        front = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Cleared only if it is still the same screen, so a late pause of the previous screen does
        // not clear the new one.
        if (front == activity) {
            front = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
