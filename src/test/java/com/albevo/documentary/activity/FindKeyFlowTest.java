/*
 * Runs the older password reset against the stub server: a code is asked for by phone number, read
 * back from the server's store and checked, the new-password screen is then built from the intent
 * that check started, and a valid new password signs the user in. The helpers chain these steps so
 * each test can start from the new-password screen for a given phone and read where sign-in leads,
 * which depends on whether the user's organisations are paid, frozen or several.
 */
package com.albevo.documentary.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.albevo.documentary.R;
import com.albevo.documentary.ServerTest;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.utils.PreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.albevo.documentary.activity.AccountScreens.pressDialogButton;
import static com.albevo.documentary.activity.AccountScreens.tap;
import static com.albevo.documentary.activity.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older password reset, FindKeyActivity's code then SetNewKeyActivity's new password and
 * sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FindKeyFlowTest extends ServerTest {

    /**
     * Waits until the screen has started another, then takes and removes that intent so a later
     * call sees only what starts after it.
     */
    private static Intent next(final Activity screen) throws Exception {
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String nextScreen(Activity screen) throws Exception {
        return next(screen).getComponent().getClassName();
    }

    /**
     * The returned screen has only the phone typed; its controller is not kept.
     */
    private static FindKeyActivity findKey(String phone) {
        FindKeyActivity find = Robolectric.buildActivity(FindKeyActivity.class).setup().get();
        type(find, R.id.edit_account, phone);
        return find;
    }

    /**
     * Asks for a texted code, enters it and returns the new-password screen that opens.
     */
    private static SetNewKeyActivity codeChecked(final String phone) throws Exception {
        // The controller is kept so that the screen can be destroyed once the code has been
        // accepted.
        ActivityController<FindKeyActivity> screen = Robolectric.buildActivity(FindKeyActivity.class).setup();
        FindKeyActivity find = screen.get();
        type(find, R.id.edit_account, phone);
        tap(find.findViewById(R.id.button_get_key));
        // The code is read from the server's store once the request has reached it.
        waitFor(() -> SERVER.store().lastCode(phone) != null);
        type(find, R.id.edit_checkKey, SERVER.store().lastCode(phone));
        tap(find.findViewById(R.id.button_check));
        Intent intent = next(find);
        assertEquals(SetNewKeyActivity.class.getName(), intent.getComponent().getClassName());
        // The finished screen goes away, so its resend countdown (a minute long) updates no window.
        screen.pause().stop().destroy();
        // A fresh new-password screen is built from the intent the check started, so it gets what
        // FindKeyActivity put in it.
        return Robolectric.buildActivity(SetNewKeyActivity.class, intent).setup().get();
    }

    private static SetNewKeyActivity newKey(SetNewKeyActivity screen, String password, String again) {
        type(screen, R.id.edit_password, password);
        type(screen, R.id.edit_repassword, again);
        tap(screen.findViewById(R.id.button_reSet));
        return screen;
    }

    @Test
    public void codeAndNewPasswordSignInToTheOlderMainScreen() throws Exception {
        // Organisation 1 is paid, so this user signs straight into the main screen.
        SERVER.store().markPaid("1");
        SetNewKeyActivity screen = newKey(codeChecked("13800000001"), "renewed9", "renewed9");
        assertEquals(HomeActivity.class.getName(), nextScreen(screen));
        assertEquals("1", PreferencesUtil.getPrefString(screen, AppConfig.USER_ID, ""));
        assertEquals("13800000001", PreferencesUtil.getPrefString(screen, AppConfig.PHONE, ""));
        String token = PreferencesUtil.getPrefString(screen, AppConfig.USER_TOKE, "");
        // Stored bare, as the newer login stores it: both layers build their header from it.
        assertTrue(token, token.matches("\\w+"));
        // Signing in again with the new password succeeds, so the reset reached the server.
        assertEquals(MainActivity.class.getName(), signIn("13800000001", "renewed9").getComponent().getClassName());
    }

    @Test
    public void signInGoesByTheOrganisations() throws Exception {
        // Before organisation 1 is marked paid, the same reset ends on the overdue screen.
        assertEquals(OverDueActivity.class.getName(), nextScreen(newKey(codeChecked("13800000001"), "renewed9", "renewed9")));
        SERVER.store().markPaid("1");
        // This phone's account is frozen: a toast says so, no screen opens and no token is stored.
        SetNewKeyActivity frozen = newKey(codeChecked("13800000004"), "renewed9", "renewed9");
        waitFor(() -> "账号被冻结，不能登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(frozen).getNextStartedActivity());
        assertEquals("", PreferencesUtil.getPrefString(frozen, AppConfig.USER_TOKE, ""));

        // This phone belongs to a member of two organisations, so sign-in opens the chooser with
        // both listed.
        Intent orgs = next(newKey(codeChecked("13800000002"), "renewed9", "renewed9"));
        assertEquals(ChooseOrgActivity.class.getName(), orgs.getComponent().getClassName());
        final ListView list = (ListView) Robolectric.buildActivity(ChooseOrgActivity.class, orgs).setup().get().findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void wrongVoiceCodeShowsTheServersMessageAndGoesNoFurther() throws Exception {
        FindKeyActivity find = findKey("13800000001");
        // The voice code is asked for through a confirmation dialog.
        tap(find.findViewById(R.id.button_no_re));
        pressDialogButton("确定");
        waitFor(() -> SERVER.store().lastCode("13800000001") != null);
        // The typed code is wrong, so the server's message is toasted and the screen stays open.
        type(find, R.id.edit_checkKey, "1234567");
        tap(find.findViewById(R.id.button_check));
        waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(find).getNextStartedActivity());
        assertFalse(find.isFinishing());

        // Ten digits are refused as a phone number before any code is asked for.
        tap(findKey("1380000000").findViewById(R.id.button_get_key));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordsThatDifferOrAreShortAreRefused() {
        SetNewKeyActivity screen = Robolectric.buildActivity(SetNewKeyActivity.class,
                new Intent().putExtra("phone", "13800000001")).setup().get();
        newKey(screen, "renewed9", "renewed8");
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        // The mismatch is checked before the length; ab123 has five characters, one short of six.
        newKey(screen, "ab123", "ab123");
        assertEquals("密码长度至少为6位", ShadowToast.getTextOfLatestToast());
        // Neither refusal starts another screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
