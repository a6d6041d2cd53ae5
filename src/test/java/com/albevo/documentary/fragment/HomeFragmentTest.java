/*
 * Drives the tasks tab of the main screen under Robolectric against the stub server. Each test
 * signs in, stores orders whose trackings produce tasks, opens the tab through its bottom button
 * and waits on the list's adapter items rather than on fixed delays. The helpers read rows through
 * the pull-to-refresh wrapper's inner ListView, leaving out footer views, and find the filter
 * popup and the list's empty view. The tests cover ordering and paging, both filters, the intent a
 * row starts, the empty state and an expired session.
 */
package com.albevo.documentary.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.MainActivity;
import com.albevo.documentary.activity.TaskStatusRecordingActivity;
import com.albevo.documentary.entity.TaskInfoEntity;
import com.albevo.documentary.view.EmptyViewForList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Trackings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 任务 tab lists the signed-in member's tasks from the stored trackings, with the stage
 * and condition filters; a row opens its task screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends MainTabTest {
    /**
     * 李娜's tasks of an order she owns: the template's steps but the approval, which is 王伟's.
     */
    private static final List<String> ORDER_TASKS = Arrays.asList("确认订单", "生产进度", "收款", "开票", "完成跟单");

    /**
     * Clicks the bottom button, then drains the main looper so the tab switch and the work it
     * posts run before the fragment is looked up. The tap also reloads the tab, so data stored
     * earlier shows up.
     */
    static HomeFragment openTasksTab(MainActivity main) {
        main.findViewById(R.id.ll_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment(main, HomeFragment.class);
    }

    static ListView list(HomeFragment home) {
        // The rows live in the ListView inside the pull-to-refresh wrapper, not in the wrapper
        // itself.
        return home.listView.getRefreshableView();
    }

    static List<String> taskNames(HomeFragment home) {
        ListView list = list(home);
        List<String> names = new ArrayList<>();
        // Stops at getCount minus the footers, so the load-more footer is never cast to
        // TaskInfoEntity.
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            names.add(((TaskInfoEntity) list.getItemAtPosition(i)).progress_task_name);
        }
        return names;
    }

    /**
     * Waits until the list shows these tasks, laid out.
     */
    private static void waitForTasks(final HomeFragment home, final List<String> names) throws Exception {
        // Also waits for layout to settle, so a caller's getChildAt(0) returns a measured row for
        // the first item.
        await(() -> taskNames(home).equals(names) && !list(home).isLayoutRequested());
    }

    /**
     * The drop-down a filter tab opened.
     */
    private static View openFilter() {
        // Both filter tabs open a PopupWindow, and the newest one recorded is the one just opened,
        // so call this right after the tab tap.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * The view the list shows when it has no rows.
     */
    private static EmptyViewForList emptyView(HomeFragment home) {
        // The empty view is a sibling of the ListView, so the search scans only the parent's
        // direct children.
        ViewGroup wrapper = (ViewGroup) list(home).getParent();
        for (int i = 0; i < wrapper.getChildCount(); i++) {
            if (wrapper.getChildAt(i) instanceof EmptyViewForList) {
                return (EmptyViewForList) wrapper.getChildAt(i);
            }
        }
        throw new AssertionError("the list has no empty view");
    }

    @Test
    public void listsTheMembersOpenTasksSoonestDueFirstAndPagesOnScroll() throws Exception {
        MainActivity main = signIn("li.na@example.com");
        order("1", "12000", TODAY, TODAY.plusDays(20));
        HomeFragment home = openTasksTab(main);
        waitForTasks(home, ORDER_TASKS);
        // Row 0 shows the order's earliest due date, TODAY, because the list sorts the soonest due
        // first.
        View row = list(home).getChildAt(0);
        assertEquals("订单号：DD00001", ((TextView) row.findViewById(R.id.tv_order_num)).getText().toString());
        assertEquals("GD00001 | 上海远航贸易有限公司", ((TextView) row.findViewById(R.id.tv_customer_gid)).getText().toString());
        assertEquals("截止：" + TODAY, ((TextView) row.findViewById(R.id.tv_time)).getText().toString());

        // Three more orders make 20 tasks: the first page holds 15, scrolling to its end loads the rest.
        order("2", "5000", TODAY, null);
        order("2", "6000", TODAY, null);
        order("2", "7000", TODAY, null);
        // Four orders of five tasks each make 20. A pull refresh reloads from page one, which
        // stops at 15.
        home.listView.doPullRefreshing(false, 0);
        await(() -> taskNames(home).size() == 15);
        ListView list = list(home);
        // Selecting the last item row, just above the footer, scrolls to the list's end. The 100
        // ms of clock lets that layout run.
        list.setSelection(list.getCount() - list.getFooterViewsCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The idle scroll state is sent by hand. It makes the wrapper load the next page, which
        // brings the remaining 5 tasks.
        home.listView.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> taskNames(home).size() == 20);
    }

    @Test
    public void filtersChangeTheList() throws Exception {
        MainActivity main = signIn("li.na@example.com");
        Trackings.Tracking tracking = order("1", "12000", TODAY, TODAY.plusDays(20));
        // Completing the production step yesterday takes it out of the pending list, which leaves
        // four tasks.
        SERVER.store().trackings().setStatus(tracking.task("生产进度").id, "completed", TODAY.minusDays(1));
        HomeFragment home = openTasksTab(main);
        waitForTasks(home, Arrays.asList("确认订单", "收款", "开票", "完成跟单"));

        tap(home.expandTabView, "筛选");
        View filters = openFilter();
        // Inside the drop-down the test picks the due-date section, then its due-today option,
        // then confirms. Only the confirmation task is due today.
        tap(filters, "截止日期");
        tap(filters, "今天到期");
        tap(filters, "确定");
        waitForTasks(home, Arrays.asList("确认订单"));

        // Switching the stage tab to completed tasks shows only the step completed above, and the
        // tab then shows the chosen option as its label.
        tap(home.expandTabView, "待办任务");
        tap(openFilter(), "已完成任务");
        waitForTasks(home, Arrays.asList("生产进度"));
        assertNotNull(find(home.expandTabView, "已完成任务"));
    }

    @Test
    public void rowOpensItsTaskScreen() throws Exception {
        MainActivity main = signIn("li.na@example.com");
        Trackings.Tracking tracking = order("1", "12000", TODAY, TODAY.plusDays(20));
        HomeFragment home = openTasksTab(main);
        waitForTasks(home, ORDER_TASKS);
        ListView list = list(home);
        // Passes the laid-out row and its adapter id, so the fragment's item-click listener runs
        // as it would on a real tap.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));

        Intent intent = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(TaskStatusRecordingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(tracking.task("确认订单").id, intent.getStringExtra("taskId"));
        assertEquals(tracking.gid, intent.getStringExtra("gid"));
        assertEquals("task_status", intent.getStringExtra("task_type"));
        // The remaining extras are fixed values the fragment passes for a pending task, and the
        // test checks them as literals.
        assertEquals("102", intent.getStringExtra("itemTaskId"));
        assertEquals("待办任务", intent.getStringExtra("leftText"));
    }

    @Test
    public void noTasksShowsTheEmptyText() throws Exception {
        // No order is stored, so the first load returns no tasks.
        HomeFragment home = openTasksTab(signIn("li.na@example.com"));
        await(() -> emptyView(home).getVisibility() == View.VISIBLE);
        assertEquals("还没有任务哦", ((TextView) emptyView(home).findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void serverErrorShowsItsMessage() throws Exception {
        Intent signedIn = login("li.na@example.com");
        // The server forgets its sessions: the token the app holds is no longer known.
        SERVER.reset();
        // Organisation 1 is marked paid again after the reset, so the sign-in's token is what the
        // server no longer knows.
        SERVER.store().markPaid("1");
        // Built directly from the login's intent rather than through signIn, which would wait for
        // successful first loads.
        HomeFragment home = openTasksTab(Robolectric.buildActivity(MainActivity.class, signedIn).setup().get());
        // The server's refusal shows up as this toast, and the list falls back to its empty view.
        await(() -> ShadowToast.showedToast("登录已失效，请重新登录"));
        await(() -> emptyView(home).getVisibility() == View.VISIBLE);
    }
}
