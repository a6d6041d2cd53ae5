package com.albevo.documentary.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.MainActivity;
import com.albevo.documentary.entity.DocumentaryDynamicEntity;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests of the task screens: the member opens a task from its row of the 任务 tab,
 * which starts the screen through OrderUtils.getIntentByTaskType, and works it against the
 * stand-in server.
 */
public abstract class TaskScreenTest extends MainTabTest {
    /**
     * Every screen started through start(), in order, so that closeScreens can destroy it.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    MainActivity main;

    /**
     * Closes the screens a test opened, so that none of them answers a later test's events.
     */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            // Drives each screen down its lifecycle. leave() drops screens it has already
            // destroyed, so none is destroyed twice.
            screen.pause().stop().destroy();
        }
    }

    /**
     * Signs in, taps the task's row on the 任务 tab and starts the screen that the row opens,
     * once it shows the task.
     */
    <A extends Activity> A openTask(String account, String taskName, Class<A> screen) throws Exception {
        // main is read by openRow, reopenTasksTab and leave's callers, so one of these needs a
        // sign-in first.
        main = signIn(account);
        return openRow(taskName, screen);
    }

    /**
     * Back on the main screen, taps the task's row on the 任务 tab and starts the screen it opens.
     */
    <A extends Activity> A openRow(String taskName, Class<A> screen) throws Exception {
        HomeFragment home = HomeFragmentTest.openTasksTab(main);
        // Rows exist as child views only after layout. The wait covers layout too, because
        // getChildAt below uses the task's index as a child index. That holds only while the row
        // is on screen and the list is at its top.
        await(() -> HomeFragmentTest.taskNames(home).contains(taskName) && !HomeFragmentTest.list(home).isLayoutRequested());
        ListView list = HomeFragmentTest.list(home);
        int position = HomeFragmentTest.taskNames(home).indexOf(taskName);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent, taskName);
    }

    /**
     * Starts a screen as Android would, and waits until its title reads this (when there is one).
     */
    <A extends Activity> A start(Class<A> screen, Intent intent, String title) throws Exception {
        // setup() runs the screen through creation until it is resumed and visible.
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        A activity = controller.get();
        // A null title skips waiting on tv_center, for screens without one.
        await(() -> title == null || title.equals(text(activity, R.id.tv_center)));
        return activity;
    }

    /**
     * Taps another tab and the 任务 tab again, which reloads its list.
     */
    HomeFragment reopenTasksTab() throws Exception {
        // Showing another tab and waiting for it makes the tasks tab open anew, which reloads its
        // list.
        main.findViewById(R.id.ll_home).performClick();
        await(() -> fragment(main, ChartFragment.class).isVisible);
        return HomeFragmentTest.openTasksTab(main);
    }

    /**
     * Leaves a screen with the back key, which closes it.
     */
    void leave(Activity screen) {
        // The back key only finishes the screen; its controller runs the lifecycle, and the entry
        // is dropped so closeScreens skips it.
        screen.onBackPressed();
        for (Iterator<ActivityController<?>> it = screens.iterator(); it.hasNext(); ) {
            ActivityController<?> controller = it.next();
            if (controller.get() == screen) {
                controller.pause().stop().destroy();
                it.remove();
            }
        }
    }

    /**
     * Taps the row of the screen's list that shows this text.
     */
    static void tapRow(Activity screen, String text) {
        ListView list = list(screen);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                // Child index to adapter position, which also counts the list's header views. With
                // first visible position 1 and child 2, the position is 3.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                // Runs the work the click posted before returning.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Only rows on screen are searched; a row scrolled off fails here too.
        throw new AssertionError("no row shows " + text);
    }

    static ListView list(Activity screen) {
        // The rows live in the inner ListView of the pull-to-refresh view.
        return ((PullToRefreshListView) screen.findViewById(R.id.pull_list_view)).getRefreshableView();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The text of a view inside another, such as the content of a labelled field.
     */
    static String text(Activity screen, int parentId, int id) {
        return text(screen.findViewById(parentId), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Types into the input dialog shown last and presses its button with this text.
     */
    static void answerDialog(String input, String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View root = dialog.getWindow().getDecorView();
        // With null input the field is not looked up, so this also serves dialogs without an
        // input, such as confirmations.
        if (input != null) {
            ((EditText) root.findViewById(R.id.etxt_input)).setText(input);
        }
        tap(root, button);
    }

    /**
     * Waits until the screen's timeline shows this entry first.
     */
    static void awaitLatestEntry(Activity screen, String entry) throws Exception {
        // indexOf is 0 only when the entry is the newest. It is -1 while the entry is absent, so
        // the wait goes on.
        await(() -> timeline(screen).indexOf(entry) == 0);
    }

    /**
     * The timeline entries a task screen lists, newest first.
     */
    static List<String> timeline(Activity screen) {
        ListView list = list(screen);
        List<String> entries = new ArrayList<>();
        // Header and footer views are skipped. Each item in between must be a
        // DocumentaryDynamicEntity, or the cast fails.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            entries.add(((DocumentaryDynamicEntity) list.getItemAtPosition(i)).description);
        }
        return entries;
    }
}
