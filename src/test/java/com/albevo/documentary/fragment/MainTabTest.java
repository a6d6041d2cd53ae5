package com.albevo.documentary.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.ServerTest;
import com.albevo.documentary.activity.LoginActivity;
import com.albevo.documentary.activity.MainActivity;

import org.robolectric.Robolectric;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;
import java.util.concurrent.Callable;

import stubserver.Trackings;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests of MainActivity's tabs: the member signs in through the login screen, whose
 * reply opens the main screen.
 */
public abstract class MainTabTest extends ServerTest {
    /**
     * This is read once when the class loads, so every date in one run shares a day even across
     * midnight.
     */
    static final LocalDate TODAY = LocalDate.now();

    /**
     * Signs in as a member of the paid organisation 1, opens the main screen the login leads to and
     * lets the loads its tabs start with finish. Data a test stores afterwards reaches a tab when
     * the test taps it, as that reloads the tab.
     */
    static MainActivity signIn(String account) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, login(account)).setup().get();
        HomeFragment home = fragment(main, HomeFragment.class);
        ChartFragment chart = fragment(main, ChartFragment.class);
        // Both tabs' first loads must finish, or data a test stores next could race with them.
        await(() -> home.hasLoadedOnce && chart.hasLoadedOnce);
        return main;
    }

    /**
     * Signs in through the login screen; returns the main screen's intent it starts.
     */
    public static Intent login(String account) throws Exception {
        // Organisation 1 is marked paid before every sign-in, because the members these tests use
        // belong to it.
        SERVER.store().markPaid("1");
        return ServerTest.signIn(account, "secret123");
    }

    /**
     * Like waitFor, but lets the app's clock run along with the real one (10 ms a turn), so that
     * delayed posts such as the lists' doPullRefreshing(..., 50) run as they would on a device.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The loop gives up after 500 turns. Each turn is 10 ms of app clock plus a 10 ms real
        // sleep, so a fail takes 5 s of app time and at least 5 s of real time.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            // The real sleep gives threads off the main looper, such as calls to the stub server,
            // time to reply.
            Thread.sleep(10);
        }
        fail("the app did not get there in time");
    }

    /**
     * Waits until a list inside a form or a list header lays out this many rows, each with a
     * height and inside the list, so that a user sees and can tap every one.
     */
    public static void awaitRowsShown(ListView list, int rows) throws Exception {
        await(() -> {
            // An exact child count rules out rows that were not laid out as well as stray extra
            // ones.
            if (list.isLayoutRequested() || list.getChildCount() != rows) {
                return false;
            }
            for (int i = 0; i < rows; i++) {
                View row = list.getChildAt(i);
                // A row with no height, or one that ends below the list, cannot be seen or tapped
                // whole.
                if (row.getHeight() == 0 || row.getBottom() > list.getHeight()) {
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * Returns the first fragment of the type, in the manager's order.
     */
    static <F extends Fragment> F fragment(MainActivity main, Class<F> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in the main screen");
    }

    /**
     * An order of organisation 1 owned by 李娜 (member 11), approved by 王伟 (member 12).
     */
    static Trackings.Tracking order(String customerId, String amount, LocalDate createdOn, LocalDate deliveryDate) {
        Trackings.Document order = new Trackings.Document("order");
        order.customer_id = customerId;
        order.member_id = "11";
        order.approver_id = "12";
        order.total_amount = new BigDecimal(amount);
        order.created_on = createdOn;
        order.delivery_date = deliveryDate;
        return SERVER.store().trackings().create(order);
    }

    /**
     * Taps the view that shows this text, as a finger would: the nearest clickable view takes it.
     */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            fail("nothing shows " + text);
        }
        // Climbs to the nearest clickable ancestor, the view a finger's tap would reach.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs the work that the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View find(View view, String text) {
        // Hidden views are skipped, so a copy of the text in a closed drop-down never matches. The
        // search is depth-first and returns the first match in child order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
