/*
 * Drives the gesture-pattern screens under Robolectric against the ServerTest fixture:
 * HomeLoginActivity used as a lock screen, and SetGesturePasswordActivity reached from
 * SettingActivity's gesture switch. Patterns are drawn as grid-cell indices through
 * AccountScreens.draw and checked against the comma-separated string kept in PasswordTable, so
 * cells 0, 1, 2, 5 correspond to "0,1,2,5". Before each test, user 1 is written both to the stored
 * settings and to AppConfig.userId. After each test the password table is emptied, so a pattern
 * stored or set in one test is never seen by the next.
 */
package com.albevo.documentary.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.ServerTest;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.SPUtils;
import com.albevo.documentary.db.PasswordTable;
import com.albevo.documentary.model.Password;
import com.albevo.documentary.view.LocusPassWordView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.albevo.documentary.activity.AccountScreens.draw;
import static com.albevo.documentary.activity.AccountScreens.pressDialogButton;
import static com.albevo.documentary.activity.AccountScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Unlocking the app with the gesture pattern; setting it and turning it off from the
 * settings. The member is li.na (user 1).
 */
@RunWith(RobolectricTestRunner.class)
public class GesturePasswordTest extends ServerTest {
    /**
     * Robolectric's application, used for the settings store and for resolving the expected prompt
     * and toast strings.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() {
        SPUtils.put(context, AppConfig.USER_ID, "1");
        AppConfig.userId = "1";
    }

    @After
    public void dropPasswords() {
        PasswordTable.clearPasswordTable();
    }

    /**
     * Puts an open pattern for user 1 straight into the table, skipping the setting screen; the
     * string uses the same form the setting screen stores.
     */
    private void storePattern(String pattern) throws Exception {
        Password password = new Password();
        password.setUid("1");
        password.setPassword(pattern);
        password.setOpen(true);
        PasswordTable.insertPassword(password);
    }

    /**
     * The lock screen as SplashActivity opens it at a fresh start: the session only in the stored
     * settings, with the token of a real sign-in.
     */
    private HomeLoginActivity lockScreen() throws Exception {
        // Without markPaid, a sign-in for this organisation goes to the overdue screen (see
        // LoginFlowTest), so it comes first.
        SERVER.store().markPaid("1");
        storePattern("0,1,2,5");
        signIn("13800000001", "secret123");
        // signIn fills these statics; nulling them leaves the lock screen only what signIn saved
        // in the stored settings.
        AppConfig.userId = null;
        AppConfig.userToken = null;
        AppConfig.userInfoEntity = null;
        return Robolectric.buildActivity(HomeLoginActivity.class, new Intent().putExtra("GoHome", true)).setup().get();
    }

    /**
     * Both screens place their pattern view under the same id, so this helper serves the lock
     * screen and the setting screen.
     */
    private static LocusPassWordView pattern(Activity screen) {
        return (LocusPassWordView) screen.findViewById(R.id.mLocusPassWordView);
    }

    /**
     * SetGesturePasswordActivity as the settings' gesture switch opens it.
     */
    private SetGesturePasswordActivity fromSettings() {
        // Tapping the switch only records the intent Settings would start; the test builds the
        // screen from that intent so it gets whatever extras Settings put on it.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(settings.findViewById(R.id.tb_gesture_password));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(SetGesturePasswordActivity.class, intent).setup().get();
    }

    private static String prompt(SetGesturePasswordActivity screen) {
        return ((TextView) screen.findViewById(R.id.showTextView)).getText().toString();
    }

    @Test
    public void rightPatternUnlocksIntoMain() throws Exception {
        final HomeLoginActivity lock = lockScreen();
        // The name comes in asynchronously after the screen opens; drawing is held back until it
        // shows, so the member has been loaded.
        waitFor(() -> "李娜".equals(((TextView) lock.findViewById(R.id.textView_username)).getText().toString()));
        draw(pattern(lock), 0, 1, 2, 5);
        assertEquals(MainActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void fiveWrongPatternsDeleteItAndLeadBackToLogin() throws Exception {
        HomeLoginActivity lock = lockScreen();
        // Each wrong try reports the tries left as 5 - tries: 4 after the first and 1 after the
        // fourth; the fifth wrong try takes the other branch below.
        for (int tries = 1; tries <= 4; tries++) {
            draw(pattern(lock), 3, 4, 5, 8);
            assertEquals(context.getString(R.string.passwordInputError) + (5 - tries) + "次", ShadowToast.getTextOfLatestToast());
        }
        draw(pattern(lock), 3, 4, 5, 8);
        assertNull(PasswordTable.queryPassword("1"));
        // After the fifth miss the pattern is already gone, but no screen is started until the
        // dialog is confirmed.
        assertNull(shadowOf(lock).getNextStartedActivity());
        pressDialogButton("确定");
        assertEquals(LoginActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newPatternDrawnTwiceIsStoredAndOpen() {
        SetGesturePasswordActivity screen = fromSettings();
        // The first drawing is only held; the prompt asks for it again, and nothing is stored
        // until the second drawing matches.
        draw(pattern(screen), 0, 1, 2, 5);
        assertEquals(context.getString(R.string.newPasswordInputAgain), prompt(screen));
        draw(pattern(screen), 0, 1, 2, 5);
        assertTrue(screen.isFinishing());
        Password stored = PasswordTable.queryPassword("1");
        assertEquals("0,1,2,5", stored.getPassword());
        assertTrue(stored.isOpen());
    }

    @Test
    public void shortOrDifferentSecondPatternIsRefused() {
        SetGesturePasswordActivity screen = fromSettings();
        // Two cells are too few and are rejected outright; the next drawing, 0,1,2,5, then counts
        // as the first entry and 0,3,6,7 is the mismatching repeat.
        draw(pattern(screen), 0, 1);
        assertEquals(context.getString(R.string.gesture_password_short), prompt(screen));
        draw(pattern(screen), 0, 1, 2, 5);
        draw(pattern(screen), 0, 3, 6, 7);
        assertEquals(context.getString(R.string.newPasswordInputError), prompt(screen));
        assertFalse(screen.isFinishing());
        assertNull(PasswordTable.queryPassword("1"));
    }

    @Test
    public void patternIsTurnedOffAfterTheStoredOneIsDrawn() throws Exception {
        // With a pattern already stored, the switch opens the screen in the mode that asks for the
        // existing pattern before turning it off.
        storePattern("0,1,2,5");
        SetGesturePasswordActivity screen = fromSettings();
        draw(pattern(screen), 0, 3, 6, 7);
        assertEquals(context.getString(R.string.originalPasswordInputError), prompt(screen));
        draw(pattern(screen), 0, 1, 2, 5);
        assertTrue(screen.isFinishing());
        Password stored = PasswordTable.queryPassword("1");
        // Either outcome passes: the row deleted, or kept but marked closed.
        assertFalse(stored != null && stored.isOpen());
    }
}
