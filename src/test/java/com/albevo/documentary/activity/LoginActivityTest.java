/*
 * Checks LoginActivity's input checks, which reject the input with a toast and start no screen: an
 * account that is neither a phone number nor an email, and a password of fewer than six
 * characters.
 */
package com.albevo.documentary.activity;

import android.os.Looper;
import android.widget.EditText;

import com.albevo.documentary.R;
import com.albevo.documentary.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTest {
    private LoginActivity login;

    @Before
    public void setUp() {
        // A fresh screen for each test, so toasts and started intents from one test do not carry
        // into another.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void submit(String account, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // ButterKnife ignores clicks until its posted re-enable has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void accountThatIsNeitherPhoneNorEmailIsRefused() {
        submit("not-an-account", "secret123");
        assertEquals("帐号格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void passwordShorterThanSixIsRefused() {
        // Five characters is one too few; the same message appears for a well-formed email with an
        // empty password, so the length check applies to both kinds of account.
        submit("13800000000", "12345");
        assertEquals("密码长度至少为6位", ShadowToast.getTextOfLatestToast());
        submit("someone@example.com", "");
        assertEquals("密码长度至少为6位", ShadowToast.getTextOfLatestToast());
    }
}
