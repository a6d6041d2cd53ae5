/*
 * Tests how the app handles push SDK callbacks, with OrmIntentService built directly and its
 * client-id and message callbacks called as the SDK would call them. Each test starts signed in
 * with the disabled flag cleared, and the main screen is set up first because it starts the push
 * SDK. An ordinary message posts a notification whose tap target depends on whether a token is
 * held. A push_type 1 message marks the account disabled, shows a dialog on the screen in front,
 * and signs the member out once it is confirmed. AppConfig's static fields carry this state
 * between the service and the screens.
 */
package com.albevo.documentary.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.albevo.documentary.ServerTest;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.SPUtils;
import com.albevo.documentary.service.OrmIntentService;
import com.albevo.documentary.service.PushvcService;
import com.albevo.documentary.service.ServiceAction;
import com.albevo.documentary.utils.PreferencesUtil;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import static com.albevo.documentary.activity.AccountScreens.pressDialogButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the push SDK delivers (client id, messages); a push that the account was disabled
 * or deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends ServerTest {
    private Application app;
    private OrmIntentService sdk;

    @Before
    public void signedInWithPush() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SERVER.store().markPaid("1");
        signIn("13800000001", "secret123");
        // AppConfig.isDisabled is static, so it is cleared here to keep one test's disabled state
        // out of the next.
        AppConfig.isDisabled = false;
        // The service is only created; tests call its callbacks directly.
        sdk = Robolectric.buildService(OrmIntentService.class).create().get();
    }

    /**
     * The main screen, which starts the push SDK, in front.
     */
    private ActivityController<MainActivity> main() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * A pass-through message as the SDK hands it to the app's intent service (ASCII, as the
     * receiver decodes it in the platform's charset).
     */
    private void push(String payload) {
        sdk.onReceiveMessageData(app, new GTTransmitMessage("task-1", "msg-1", payload.getBytes(StandardCharsets.UTF_8)));
        // Idling the main looper runs what the handler posted, such as a dialog or a notification,
        // before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent tapOnLatestNotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification the shadow manager holds is checked. Its content PendingIntent's
        // saved intent shows which screen a tap would open.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Order 42", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Please confirm", notification.extras.getString(Notification.EXTRA_TEXT));
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void clientIdIsKeptAndBoundToTheMemberAtTheServer() throws Exception {
        main();
        // The SDK's broadcast, which PushvcReceiver is declared for.
        app.sendBroadcast(new Intent("com.igexin.sdk.action.documentary").putExtra("action", 10002).putExtra("clientid", "cid-4710"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cid-4710", AppConfig.client_id);

        // The intent-service path also saves the id in preferences and starts PushvcService to
        // bind it.
        sdk.onReceiveClientId(app, "cid-4711");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cid-4711", AppConfig.client_id);
        assertEquals("cid-4711", PreferencesUtil.getPrefString(app, AppConfig.CLIENT_ID, ""));

        Intent bind;
        // Started services are taken off the queue until the bind request for the newest id
        // appears; earlier ones, such as any for cid-4710, are skipped.
        do {
            bind = shadowOf(app).getNextStartedService();
        } while (!ServiceAction.BIND_CID.equals(bind.getStringExtra("action")) || !"cid-4711".equals(bind.getStringExtra("cid")));
        // Robolectric records started services without running them, so the service is run by
        // hand. The wait is for the server to link the client id to member 1.
        Robolectric.buildService(PushvcService.class, bind).create().startCommand(0, 1);
        waitFor(() -> "1".equals(SERVER.store().deviceUser("cid-4711")));
    }

    @Test
    public void messageNotifiesAndOpensTheMainScreenWhenSignedInElseSplash() {
        main();
        push("{\"title\":\"Order 42\",\"text\":\"Please confirm\"}");
        // With a token held, the notification opens HomeActivity. Clearing AppConfig.userToken
        // makes the next notification open SplashActivity instead.
        assertEquals(HomeActivity.class.getName(), tapOnLatestNotification().getComponent().getClassName());

        AppConfig.userToken = "";
        push("{\"title\":\"Order 42\",\"text\":\"Please confirm\"}");
        assertEquals(SplashActivity.class.getName(), tapOnLatestNotification().getComponent().getClassName());
    }

    @Test
    public void disabledAccountIsToldOnTheScreenInFrontOfEitherGenerationThenSignedOut() throws Exception {
        ActivityController<MainActivity> main = main();
        // A disable push with the main screen in front shows a dialog there. Confirming it starts
        // LoginActivity and clears the stored token; the "x" default tells an empty stored value
        // apart from a missing one.
        push("{\"push_type\":1,\"action\":\"2\"}");
        pressDialogButton("确定");
        waitFor(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SPUtils.get(app, AppConfig.USER_TOKE, "x"));

        // The main screen is stopped so the older FindKeyActivity is in front for the second push,
        // and signing in again restores the token.
        main.pause().stop();
        signIn("13800000001", "secret123");
        final FindKeyActivity older = Robolectric.buildActivity(FindKeyActivity.class).setup().get();
        push("{\"push_type\":1,\"action\":\"1\"}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        pressDialogButton("确定");
        waitFor(() -> shadowOf(older).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(older).getNextStartedActivity().getComponent().getClassName());
        // The older screen also finishes itself when it sends the member to sign in.
        assertTrue(older.isFinishing());
        assertEquals("", SPUtils.get(app, AppConfig.USER_TOKE, "x"));
    }

    @Test
    public void inTheBackgroundItWaitsForTheAppToComeBack() throws Exception {
        ActivityController<MainActivity> main = main();
        main.pause().stop();
        // The app's only process is reported as cached, so the app counts as being in the
        // background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, new String[]{app.getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));

        // Reset so that a dialog left over from setup cannot satisfy the null check below.
        ShadowDialog.reset();
        push("{\"push_type\":1,\"action\":\"1\"}");
        // In the background the push only sets the flag; no dialog appears.
        assertTrue(AppConfig.isDisabled);
        assertNull(ShadowDialog.getLatestDialog());

        // Bringing the main screen back shows the pending dialog, and confirming it clears the
        // flag.
        main.restart().start().resume();
        pressDialogButton("确定");
        waitFor(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AppConfig.isDisabled);
    }
}
