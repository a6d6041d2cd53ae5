/*
 * Signs in through LoginActivity against the ServerTest fixture and checks which screen each
 * server answer leads to: MainActivity, OverDueActivity, UpdatePasswordActivity or
 * ChooseOrgActivity, or a toast or dialog and no new screen. The server answers asynchronously, so
 * each test idles the main looper after the click and then polls with waitFor until a screen
 * starts, a toast appears or a dialog appears. Whether an organisation has paid is set per test
 * with markPaid, and this alone separates the overdue case from the others.
 */
package com.albevo.documentary.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.albevo.documentary.R;
import com.albevo.documentary.ServerTest;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing in with an account and password, and where the answer leads.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest extends ServerTest {

    /**
     * Fills both fields on a fresh screen and clicks; idling lets the click run before the caller
     * starts waiting for the server's answer.
     */
    private LoginActivity login(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    private Intent nextScreen(final LoginActivity login) throws Exception {
        // Polls with peek, which leaves the intent queued, and only then takes it with
        // getNextStartedActivity.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void memberOfOnePaidOrganisationIsSignedInAndOpensMain() throws Exception {
        SERVER.store().markPaid("1");
        // Signing in by email reaches the same user 1 as the phone number 13800000001 in the other
        // tests, and saves user 1, organisation 1 and member 11 along with a non-empty token.
        LoginActivity login = login("li.na@example.com", "secret123");
        assertEquals(MainActivity.class.getName(), nextScreen(login).getComponent().getClassName());
        assertEquals("1", SPUtils.get(login, AppConfig.USER_ID, ""));
        assertEquals("1", SPUtils.get(login, AppConfig.ORG_ID, ""));
        assertEquals("11", SPUtils.get(login, AppConfig.MEMBER_ID, ""));
        assertFalse(((String) SPUtils.get(login, AppConfig.USER_TOKE, "")).isEmpty());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        SERVER.store().markPaid("1");
        final LoginActivity login = login("13800000001", "wrong-password");
        waitFor(() -> "帐号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void expiredOrganisationOpensTheOverdueScreenWithItsDescription() throws Exception {
        // No markPaid here, so the organisation counts as expired and the server's description is
        // passed on as an extra.
        Intent intent = nextScreen(login("13800000001", "secret123"));
        assertEquals(OverDueActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("你所在企业的使用期限已到期，请联系管理员续费后再使用。", intent.getStringExtra("description"));
    }

    @Test
    public void frozenMemberIsToldAndStays() throws Exception {
        SERVER.store().markPaid("1");
        final LoginActivity login = login("13800000004", "secret123");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message view of the MaterialDialog library shows that the frozen member got a
        // message dialog and not a plain toast.
        assertNotNull(dialog.findViewById(me.drakeet.materialdialog.R.id.message));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void temporaryPasswordLeadsToChangingIt() throws Exception {
        SERVER.store().markPaid("1");
        // A temporary password goes to the change-password screen with the account passed on.
        Intent intent = nextScreen(login("13800000003", "temp1234"));
        assertEquals(UpdatePasswordActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("13800000003", intent.getStringExtra("account"));
    }

    @Test
    public void memberOfSeveralOrganisationsChoosesOne() throws Exception {
        // Without markPaid this member still reaches organisation choice, with user id 2 passed
        // on.
        Intent intent = nextScreen(login("13800000002", "secret123"));
        assertEquals(ChooseOrgActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("userId"));
    }
}
