package com.albevo.documentary;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.albevo.documentary.activity.LoginActivity;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.app.IApplication;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app against the stand-in server: one server for the whole run,
 * its data read afresh before each test.
 */
public abstract class ServerTest {
    protected static final StubServer SERVER;

    static {
        try {
            SERVER = StubServer.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        IApplication.BASE_URL = SERVER.url();
        IApplication.Base_Image_Url = SERVER.url();
    }

    @Before
    public void freshServerData() throws IOException {
        SERVER.reset();
        // A fresh process holds nothing that an earlier test's replies put in AppConfig.
        AppConfig.userInfoEntity = null;
        AppConfig.precisionEntity = null;
        AppConfig.createOrderPopedom = null;
        AppConfig.createCustomerPopedom = null;
        AppConfig.is_all_read = null;
    }

    /**
     * Lets the calls a test left running be answered and their replies handled before the next
     * test reads its data afresh, so that no late reply reaches another test.
     */
    @After
    public void finishCalls() throws Exception {
        for (int quiet = 0, i = 0; quiet < 3 && i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = SERVER.idle() ? quiet + 1 : 0;
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs in through the login screen, as the user does, and returns the screen it starts (with
     * the session stored in the preferences).
     */
    protected static Intent signIn(String account, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * Runs the main looper until the condition holds, as the app's replies arrive on it.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("the app did not get there in time");
    }
}
