/*
 * Tests the two ways UpdatePasswordActivity sets a password: straight after signing in with a
 * temporary password, and after FindPasswordActivity has accepted a code the server sent by text
 * or by voice. Helpers fill both password fields and tap the title bar's right button. Because
 * requests finish asynchronously, they wait for the next started activity rather than checking it
 * at once. Success is proven by signing in again with the new password and reaching the main
 * screen; refusals are checked by toast text and by no activity being started.
 */
package com.albevo.documentary.activity;

import android.app.Activity;
import android.content.Intent;

import com.albevo.documentary.R;
import com.albevo.documentary.ServerTest;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.albevo.documentary.activity.AccountScreens.pressDialogButton;
import static com.albevo.documentary.activity.AccountScreens.tap;
import static com.albevo.documentary.activity.AccountScreens.tapRight;
import static com.albevo.documentary.activity.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Replacing a temporary password; resetting a forgotten one with a verification code.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordFlowTest extends ServerTest {

    private Intent nextScreen(final Activity screen) throws Exception {
        // Peeking first means the wait does not consume the intent; getNextStartedActivity then
        // takes it off the queue.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Returns the screen so callers can check its toast, the next activity it starts, or whether
     * it finishes.
     */
    private UpdatePasswordActivity newPassword(Intent intent, String password, String again) {
        UpdatePasswordActivity screen = Robolectric.buildActivity(UpdatePasswordActivity.class, intent).setup().get();
        type(screen, R.id.et_new_password, password);
        type(screen, R.id.et_renew_password, again);
        tapRight(screen);
        return screen;
    }

    private FindPasswordActivity findPassword(String account) {
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        type(find, R.id.et_phone, account);
        return find;
    }

    @Test
    public void temporaryPasswordIsReplacedAndTheMemberEntersMain() throws Exception {
        SERVER.store().markPaid("1");
        // The intent produced by signing in with the temporary password is what starts this
        // screen, so the screen receives whatever extras sign-in put on it.
        UpdatePasswordActivity screen = newPassword(signIn("13800000003", "temp1234"), "fresh456", "fresh456");
        assertEquals(MainActivity.class.getName(), nextScreen(screen).getComponent().getClassName());
        // After the change, the member's id, organization id and a non-empty token are all stored
        // in preferences.
        assertEquals("3", SPUtils.get(screen, AppConfig.USER_ID, ""));
        assertEquals("1", SPUtils.get(screen, AppConfig.ORG_ID, ""));
        assertFalse(((String) SPUtils.get(screen, AppConfig.USER_TOKE, "")).isEmpty());
        // Signing in with the new password now reaches the main screen, which shows the server
        // replaced the temporary one.
        assertEquals(MainActivity.class.getName(), signIn("13800000003", "fresh456").getComponent().getClassName());
    }

    @Test
    public void passwordsThatDifferOrAreShorterThanSixAreRefused() {
        // The checks run in order, mismatch before length. "ab123" has 5 characters, one short of
        // the 6 required. Both refusals toast at once, with no waiting.
        UpdatePasswordActivity screen = newPassword(new Intent().putExtra("account", "13800000003"), "fresh456", "fresh457");
        assertEquals("密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_new_password, "ab123");
        type(screen, R.id.et_renew_password, "ab123");
        tapRight(screen);
        assertEquals("密码长度至少为6位", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() throws Exception {
        SERVER.store().markPaid("1");
        FindPasswordActivity find = findPassword("13800000001");
        // The text-message button is used here. Its toast confirms the server stored a code, which
        // lastCode then reads back.
        tap(find.findViewById(R.id.tv_get_verification_code));
        waitFor(() -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        type(find, R.id.et_verification_code, SERVER.store().lastCode("13800000001"));
        tapRight(find);

        // Once the code is accepted, the next screen is the password screen, and its intent is
        // passed on unchanged.
        Intent intent = nextScreen(find);
        assertEquals(UpdatePasswordActivity.class.getName(), intent.getComponent().getClassName());
        final UpdatePasswordActivity screen = newPassword(intent, "renewed9", "renewed9");
        // On this path the screen only finishes; unlike the temporary-password path, it starts no
        // main screen.
        waitFor(screen::isFinishing);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), signIn("13800000001", "renewed9").getComponent().getClassName());
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndGoesNoFurther() throws Exception {
        final FindPasswordActivity find = findPassword("13800000001");
        // The voice button asks for confirmation in a dialog first. Because no toast is awaited,
        // the wait is on the server having stored a code.
        tap(find.findViewById(R.id.tv_get_voice));
        pressDialogButton("确定");
        waitFor(() -> SERVER.store().lastCode("13800000001") != null);

        // The refusal toast is awaited because it arrives with the server's reply. Afterwards the
        // screen stays open and starts nothing.
        type(find, R.id.et_verification_code, "1234567");
        tapRight(find);
        waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(find).getNextStartedActivity());
        assertFalse(find.isFinishing());
    }
}
