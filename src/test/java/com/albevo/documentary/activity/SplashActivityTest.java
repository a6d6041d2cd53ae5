/*
 * Checks where the splash screen sends the user after its delay, based on stored state: the guide
 * version, the token and user id, and any gesture password row. Each test stores what it needs,
 * builds the splash, moves the main looper forward 2000 ms and reads the activity it started. Rows
 * in the password table are cleared after each test so that one test's row cannot change another
 * test's route.
 */
package com.albevo.documentary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.SPUtils;
import com.albevo.documentary.db.PasswordTable;
import com.albevo.documentary.model.Password;
import com.albevo.documentary.utils.PackageUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void dropPasswords() {
        // Runs after each test because the password table lasts beyond a single test, unlike the
        // activity objects.
        PasswordTable.clearPasswordTable();
    }

    private Intent routeAfterDelay() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs every main-looper task due within 2000 ms, which covers the splash delay without
        // real waiting; after that the splash must have finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private void markGuideSeen() {
        // Stores the running version code as a string under the guide key, which is enough for the
        // splash to skip the guide.
        SPUtils.put(context, AppConfig.Guide_Version, "" + PackageUtils.getVersionCode(context));
    }

    @Test
    public void firstRunShowsTheGuide() {
        // With nothing stored, the guide comes first.
        assertEquals(GuideActivity.class.getName(), routeAfterDelay().getComponent().getClassName());
    }

    @Test
    public void guideSeenWithoutTokenGoesToLogin() {
        markGuideSeen();
        assertEquals(LoginActivity.class.getName(), routeAfterDelay().getComponent().getClassName());
    }

    @Test
    public void tokenWithOpenGesturePasswordGoesToGestureLogin() throws Exception {
        markGuideSeen();
        SPUtils.put(context, AppConfig.USER_TOKE, "token-1");
        SPUtils.put(context, AppConfig.USER_ID, "7");
        // The static user id is set in addition to the stored one before the password row for
        // member 7 is inserted.
        AppConfig.userId = "7";
        Password password = new Password();
        password.setUid("7");
        password.setPassword("0124");
        password.setOpen(true);
        PasswordTable.insertPassword(password);

        Intent intent = routeAfterDelay();
        assertEquals(HomeLoginActivity.class.getName(), intent.getComponent().getClassName());
        // The gesture screen is told, through the GoHome extra, to go on to the home screen after
        // it.
        assertTrue(intent.getBooleanExtra("GoHome", false));
    }

    @Test
    public void tokenWithoutGesturePasswordGoesToMain() {
        markGuideSeen();
        SPUtils.put(context, AppConfig.USER_TOKE, "token-1");
        SPUtils.put(context, AppConfig.USER_ID, "7");
        // A token with no password row goes straight to the main screen; the second and third
        // cases differ only in that row.
        assertEquals(MainActivity.class.getName(), routeAfterDelay().getComponent().getClassName());
    }
}
