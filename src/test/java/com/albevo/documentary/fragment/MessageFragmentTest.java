/*
 * Exercises the message centre that the main screen's message icon opens, driving it under
 * Robolectric against notices stored on the stub server. openMessageCentre must run first in every
 * test: it signs in, follows the icon's intent into SmsCenterActivity and keeps that activity and
 * its MessageFragment in fields the helpers read. The helpers reach each tab's list through the
 * fragment's pager adapter and convert positions around header and footer views. They read a tab's
 * unread badge or empty text as an empty string when that view is hidden. The tests check rows,
 * badges, taps, mark-all-read, empty lists and an expired session.
 */
package com.albevo.documentary.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.ServerTest;
import com.albevo.documentary.activity.DocuBreifActivity;
import com.albevo.documentary.activity.MainActivity;
import com.albevo.documentary.activity.SmsCenterActivity;
import com.albevo.documentary.activity.SysNoteDetailsActivity;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.view.EmptyViewForList;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message centre, opened from the main screen's message icon: task notices, activity
 * notices and system notices, marking one or all read.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest extends ServerTest {
    /**
     * Page indexes of the three tabs in the fragment's ViewPager, matching showTab's check on
     * getCurrentItem.
     */
    private static final int TASKS = 0, ACTIVITIES = 1, SYSTEM = 2;

    /**
     * Set by openMessageCentre and null until then, so every helper depends on it having run.
     */
    private SmsCenterActivity centre;
    private MessageFragment messages;

    /**
     * Signs in, opens the main screen and taps its message icon; with forgetSession the server has
     * forgotten the sign-in by then.
     */
    private void openMessageCentre(boolean forgetSession) throws Exception {
        // Organisation 1 is marked paid before the sign-in, as every sign-in in these tests does.
        // Here the member signs in by phone number.
        SERVER.store().markPaid("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn("13800000001", "secret123")).setup().get();
        main.findViewById(R.id.iv_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The icon only starts an intent. The centre is then built from that same intent, so it
        // gets whatever extras the main screen passed.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SmsCenterActivity.class.getName(), intent.getComponent().getClassName());
        if (forgetSession) {
            // Resetting after the intent is captured but before the centre is built means the
            // centre's own loads carry a token the server has forgotten.
            SERVER.reset();
        }
        centre = Robolectric.buildActivity(SmsCenterActivity.class, intent).setup().get();
        messages = (MessageFragment) centre.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The lists start loading 50 ms after they are shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void showTab(int tab, int tabId) {
        // A tab switches the pager on click. Draining the looper lets the page change land before
        // the check.
        messages.getView().findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tab, messages.viewPager.getCurrentItem());
    }

    private PullToRefreshListView pullList(int tab) {
        // getItem on the pager adapter gives the page's list fragment, whose pull_list_view holds
        // the rows.
        BaseListFragment list = (BaseListFragment) ((FragmentPagerAdapter) messages.viewPager.getAdapter()).getItem(tab);
        return (PullToRefreshListView) list.getView().findViewById(R.id.pull_list_view);
    }

    private ListView list(int tab) {
        return pullList(tab).getRefreshableView();
    }

    private int rows(int tab) {
        ListView list = list(tab);
        // Before the first load the adapter can be null, which counts as zero rows. Otherwise the
        // header and footer views are taken off the count.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private View row(int tab, int position) {
        ListView list = list(tab);
        // Asks the adapter for a fresh view with no convertView, so a row can be read even when it
        // is not laid out. The header count shifts data position 0 to its adapter slot.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    private void tap(int tab, int position) {
        ListView list = list(tab);
        // The click goes to the header-shifted position. For example, data row 0 under one header
        // is position 1, which is what the item listener receives.
        list.performItemClick(row(tab, position), position + list.getHeaderViewsCount(), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private String badge(int tabId) {
        TextView count = (TextView) messages.getView().findViewById(tabId).findViewById(R.id.tv_count);
        // A hidden counter reads as an empty string, so tests compare with "" to mean no badge.
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    private String emptyText(int tab) {
        TextView desc = (TextView) pullList(tab).findViewById(R.id.tv_desc);
        View empty = desc;
        // Climbs from the description text to its EmptyViewForList ancestor, because that
        // wrapper's visibility decides whether the text is shown.
        while (!(empty instanceof EmptyViewForList)) {
            empty = (View) empty.getParent();
        }
        return empty.getVisibility() == View.VISIBLE ? desc.getText().toString() : "";
    }

    @Test
    public void noticesShowWhatTheServerHoldsAndATapMarksOneRead() throws Exception {
        Notifications notices = SERVER.store().notifications();
        // Three notices go to member 11, the one signing in, and one goes to member 12. So the
        // task tab should list two notices and the activity tab one.
        notices.add("1", "11", Notifications.TASK, "王伟把任务「打样」分配给了你", "打样", "王伟", "G1");
        notices.add("1", "11", Notifications.TASK, "王伟把任务「报价」分配给了你", "报价", "王伟", "G2");
        notices.add("1", "11", Notifications.ACTIVITY, "王伟在跟单中提到了你", "请确认交期", "王伟", "G1");
        notices.add("1", "12", Notifications.TASK, "李娜把任务「下单」分配给了你", "下单", "李娜", "G3");
        openMessageCentre(false);

        waitFor(() -> rows(TASKS) == 2);
        // The notice added later comes first, so the list runs newest first.
        assertEquals("王伟把任务「报价」分配给了你", text(row(TASKS, 0), R.id.tv_content));
        assertEquals("王伟", text(row(TASKS, 0), R.id.tv_name));
        assertEquals("2", badge(R.id.tab_task_notice));
        assertEquals("1", badge(R.id.tab_dynamic_notice));

        // Tapping an unread task notice opens its tracking by gid and marks it read. The badge
        // drops from 2 to 1 and only that row's dot is hidden.
        tap(TASKS, 0);
        Intent tracking = shadowOf(centre).getNextStartedActivity();
        assertEquals(DocuBreifActivity.class.getName(), tracking.getComponent().getClassName());
        assertEquals("G2", tracking.getStringExtra("gid"));
        waitFor(() -> "1".equals(badge(R.id.tab_task_notice)));
        assertEquals(View.GONE, row(TASKS, 0).findViewById(R.id.tv_point).getVisibility());
        assertEquals(View.VISIBLE, row(TASKS, 1).findViewById(R.id.tv_point).getVisibility());

        showTab(ACTIVITIES, R.id.tab_dynamic_notice);
        waitFor(() -> rows(ACTIVITIES) == 1);
        assertEquals("王伟在跟单中提到了你", text(row(ACTIVITIES, 0), R.id.tv_content));
    }

    @Test
    public void aDeletedTrackingIsNotOpened() throws Exception {
        SERVER.store().notifications().add("1", "11", Notifications.TASK, "王伟把任务「打样」分配给了你", "打样", "王伟", "G1");
        // The notice is still listed but its tracking is gone. The tap shows a toast instead of
        // opening it, and the notice is still marked read.
        SERVER.store().notifications().trackingDeleted("G1");
        openMessageCentre(false);
        waitFor(() -> rows(TASKS) == 1);
        tap(TASKS, 0);
        assertTrue(ShadowToast.showedToast("该跟单已被删除"));
        waitFor(() -> "".equals(badge(R.id.tab_task_notice)));
    }

    @Test
    public void systemNoticesOpenTheirText() throws Exception {
        // No notices are stored here, so both system notices come from the stub server itself.
        openMessageCentre(false);
        showTab(SYSTEM, R.id.tab_dynamic_sys);
        waitFor(() -> rows(SYSTEM) == 2);
        assertEquals("新增报表功能", text(row(SYSTEM, 0), R.id.tv_content));
        assertEquals("2", badge(R.id.tab_dynamic_sys));

        // Opening a notice marks it read, taking the badge from 2 to 1. The details screen loads
        // the notice's HTML body into its WebView.
        tap(SYSTEM, 0);
        Intent details = shadowOf(centre).getNextStartedActivity();
        assertEquals(SysNoteDetailsActivity.class.getName(), details.getComponent().getClassName());
        waitFor(() -> "1".equals(badge(R.id.tab_dynamic_sys)));
        SysNoteDetailsActivity note = Robolectric.buildActivity(SysNoteDetailsActivity.class, details).setup().get();
        WebView page = (WebView) note.findViewById(R.id.webview);
        assertEquals("<p>工作台新增公司业绩、客户成交和销售业绩报表。</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void markAllReadClearsEveryBadge() throws Exception {
        SERVER.store().notifications().add("1", "11", Notifications.TASK, "王伟把任务「打样」分配给了你", "打样", "王伟", "G1");
        openMessageCentre(false);
        waitFor(() -> rows(TASKS) == 1);
        assertEquals("1", badge(R.id.tab_task_notice));

        // tv_right is the header action that marks every notice read, and the app also records
        // this in AppConfig.is_all_read.
        messages.getView().findViewById(R.id.tv_right).performClick();
        waitFor(() -> ShadowToast.showedToast("全部消息已设为已读"));
        assertEquals("1", AppConfig.is_all_read);
        assertEquals("", badge(R.id.tab_task_notice));
        assertEquals(View.GONE, row(TASKS, 0).findViewById(R.id.tv_point).getVisibility());

        // The server holds them as read: the system notices come back read.
        showTab(SYSTEM, R.id.tab_dynamic_sys);
        waitFor(() -> rows(SYSTEM) == 2);
        // The system tab loads only now, after the mark, so its dots and badge reflect the
        // server's read state.
        assertEquals(View.GONE, row(SYSTEM, 0).findViewById(R.id.tv_point).getVisibility());
        assertEquals("", badge(R.id.tab_dynamic_sys));
    }

    @Test
    public void emptyListsSayWhatIsMissing() throws Exception {
        openMessageCentre(false);
        // Each tab shows its own empty text once its load returns nothing. The activities tab
        // loads only after it is shown.
        waitFor(() -> "还没有收到任何任务通知".equals(emptyText(TASKS)));
        showTab(ACTIVITIES, R.id.tab_dynamic_notice);
        waitFor(() -> "还没有收到任何动态通知".equals(emptyText(ACTIVITIES)));
    }

    @Test
    public void aServerErrorShowsItsMessage() throws Exception {
        SERVER.store().notifications().add("1", "11", Notifications.TASK, "王伟把任务「打样」分配给了你", "打样", "王伟", "G1");
        openMessageCentre(true);
        // A notice exists but the load is refused, so the tab falls back to the empty text and the
        // session toast appears.
        waitFor(() -> "还没有收到任何任务通知".equals(emptyText(TASKS)));
        assertTrue(ShadowToast.showedToast("登录已失效，请重新登录"));
    }
}
