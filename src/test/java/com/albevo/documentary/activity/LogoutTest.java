/*
 * Signs in, then signs out through SettingActivity's logout item and its confirmation dialog, and
 * checks that LoginActivity is started, the settings screen finishes, and the stored user id and
 * token are empty.
 */
package com.albevo.documentary.activity;

import android.content.Intent;

import com.albevo.documentary.R;
import com.albevo.documentary.ServerTest;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.albevo.documentary.activity.AccountScreens.pressDialogButton;
import static com.albevo.documentary.activity.AccountScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing out from the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends ServerTest {

    @Test
    public void logoutEndsTheSessionAndReturnsToLogin() throws Exception {
        SERVER.store().markPaid("1");
        // Sets up a real session first, so the logout has a stored user id and token to clear.
        signIn("13800000001", "secret123");

        final SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(settings.findViewById(R.id.isv_logout));
        pressDialogButton("确定");
        // The login screen is started only after a later step, not within the tap, so the test
        // polls for it.
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The default "x" would come back if the key were missing; getting "" shows the value was
        // overwritten with an empty string.
        assertEquals("", SPUtils.get(settings, AppConfig.USER_ID, "x"));
        assertEquals("", SPUtils.get(settings, AppConfig.USER_TOKE, "x"));
        assertTrue(settings.isFinishing());
    }
}
