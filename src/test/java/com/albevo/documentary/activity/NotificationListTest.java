/*
 * Drives NotificationListActivity under Robolectric against the test server. Each test signs in,
 * seeds notices on the server, opens the screen and waits on the main looper until the list's
 * adapter holds the expected number of data rows. Rows are read through the pull-to-refresh
 * wrapper's inner ListView. The window is laid out at a fixed 480×800 so that scrolling can reach
 * the last row and ask for the next page. The tests cover marking notices read, paging (16 notices
 * first show as 15 rows) and the empty state.
 */
package com.albevo.documentary.activity;

import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.ServerTest;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older notice list, NotificationListActivity (nothing in the app starts it).
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationListTest extends ServerTest {
    private NotificationListActivity screen;

    @Before
    public void signedIn() throws Exception {
        // Runs before every test, so each one starts with organization "1" marked paid and a
        // signed-in session.
        SERVER.store().markPaid("1");
        // The main screen loads the session the older screens' calls send.
        Robolectric.buildActivity(MainActivity.class, signIn("13800000001", "secret123")).setup();
    }

    private void notices(int count) {
        // Notices are numbered from 1 upward and added in that order, and the list shows them
        // newest first. Notice i therefore lands at row count - i: with 2 notices, row 0 holds the
        // one numbered 2.
        for (int i = 1; i <= count; i++) {
            SERVER.store().notifications().add("1", "11", Notifications.TASK, "王伟把任务「报价" + i + "」分配给了你",
                    "报价", "王伟", "G" + i);
        }
    }

    private void open() {
        // setup() runs create, start and resume. Idling the looper for 100 ms moves its clock past
        // the 50 ms delay, so the first request has been sent before any test starts waiting.
        screen = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        // The list starts loading 50 ms after it is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private ListView list() {
        // The id finds the pull-to-refresh wrapper, and the rows live in the ListView it wraps.
        return ((PullToRefreshListView) screen.findViewById(R.id.notice_list)).getRefreshableView();
    }

    private int rows() {
        ListView list = list();
        // The adapter count includes header and footer views, so they are subtracted to leave only
        // data rows. A list that has no adapter yet counts as 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private View row(int position) {
        // Builds a fresh view from the adapter instead of reading a laid-out child, so it works
        // even when the list has never been measured.
        return list().getAdapter().getView(position, null, list());
    }

    private void layOut() {
        View root = screen.getWindow().getDecorView();
        // Robolectric gives the window no size of its own. This explicit measure and layout pass
        // at a fixed exact size lets the list create children and honour setSelection.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /**
     * Scrolls the laid-out list to its last row and lets it come to rest there.
     */
    private void scrollToTheEnd(int lastRow) {
        layOut();
        // Layout runs again after setSelection so the children sit at the selected row before the
        // scroll-state callback inspects the list.
        list().setSelection(lastRow);
        // The idle scroll-state callback is invoked by hand on the wrapper, and the test relies on
        // it asking for the next page once the last row is in view.
        layOut();
        ((PullToRefreshListView) screen.findViewById(R.id.notice_list)).onScrollStateChanged(list(),
                AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void noticesAreListedNewestFirstAndMarkedReadOneOrAll() throws Exception {
        notices(2);
        open();
        waitFor(() -> rows() == 2);
        assertEquals("王伟把任务「报价2」分配给了你", ((TextView) row(0).findViewById(R.id.tv_content)).getText().toString());

        // Clicking row 0, the newest notice, marks only that notice read: its dot disappears while
        // row 1's dot stays.
        list().performItemClick(row(0), 0, 0);
        waitFor(() -> row(0).findViewById(R.id.tv_point).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.tv_point).getVisibility());

        // The text_tips view marks every notice read. Waiting for the toast means the request has
        // finished before row 1 is checked.
        screen.findViewById(R.id.text_tips).performClick();
        waitFor(() -> "全部设为已读".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, row(1).findViewById(R.id.tv_point).getVisibility());

        // The server holds them as read.
        open();
        // Reopening the screen reloads the list from the server, so the hidden dot shows the read
        // state was stored there and not only on screen.
        waitFor(() -> rows() == 2);
        assertEquals(View.GONE, row(1).findViewById(R.id.tv_point).getVisibility());
    }

    @Test
    public void aSecondPageLoadsOnScrollUntilThereIsNoMore() throws Exception {
        notices(16);
        open();
        // Sixteen notices first load as 15 rows. Scrolling to row 14, the last one, brings in the
        // 16th, which is the oldest, numbered 1.
        waitFor(() -> rows() == 15);
        scrollToTheEnd(14);
        waitFor(() -> rows() == 16);
        assertEquals("王伟把任务「报价1」分配给了你", ((TextView) row(15).findViewById(R.id.tv_content)).getText().toString());

        // A second scroll to the end finds no further page: the toast appears and the row count
        // stays at 16.
        scrollToTheEnd(15);
        waitFor(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(16, rows());
    }

    @Test
    public void anEmptyListSaysSo() throws Exception {
        open();
        // With no notices the list view itself is hidden, and the empty view shows in its place
        // with its message.
        waitFor(() -> screen.findViewById(R.id.notice_list).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_view).getVisibility());
        assertEquals("你还没有消息哦", ((TextView) screen.findViewById(R.id.tv_desc)).getText().toString());
    }
}
