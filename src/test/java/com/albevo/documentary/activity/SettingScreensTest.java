package com.albevo.documentary.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ToggleButton;

import com.albevo.documentary.R;
import com.albevo.documentary.ServerTest;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.service.PushvcService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.albevo.documentary.activity.AccountScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen and what it opens: notices (J12), cache and downloaded files (J13); and the
 * about screen (J14).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest extends ServerTest {
    private Intent session;

    /**
     * Signs in and opens the main screen, which loads the session and the preferences.
     */
    private MainActivity openMain() throws Exception {
        SERVER.store().markPaid("1");
        if (session == null) {
            session = signIn("13800000001", "secret123");
        }
        return Robolectric.buildActivity(MainActivity.class, session).setup().get();
    }

    /**
     * Taps the view and opens the screen that the tap starts.
     */
    static Activity follow(Activity from, int id) {
        shadowOf(from).clearNextStartedActivities();
        tap(from.findViewById(id));
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean checked(Activity screen, int id) {
        return ((ToggleButton) screen.findViewById(id)).isChecked();
    }

    @Test
    public void noticeChoicesStopOrStartPushAndAreWhatTheNextStartReads() throws Exception {
        openMain();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Activity notices = follow(settings, R.id.isv_notification);
        assertTrue(checked(notices, R.id.tb_receive_new_message));
        assertTrue(checked(notices, R.id.tb_sound));

        Application app = RuntimeEnvironment.getApplication();
        tap(notices.findViewById(R.id.tb_receive_new_message));
        assertEquals(PushvcService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(checked(notices, R.id.tb_sound));
        assertFalse(checked(notices, R.id.tb_shock));

        // A new start of the app reads the choices back.
        AppConfig.noticeSetting = true;
        openMain();
        assertFalse(AppConfig.noticeSetting);
        notices = follow(settings, R.id.isv_notification);
        assertFalse(checked(notices, R.id.tb_receive_new_message));
        shadowOf(app).clearStartedServices();
        tap(notices.findViewById(R.id.tb_receive_new_message));
        assertEquals(PushvcService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
