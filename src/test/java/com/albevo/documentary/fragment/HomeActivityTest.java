/*
 * Robolectric tests for the older home activity and its tabs, run against the stub server from the
 * OlderScreens base. Each test seeds data in the server's store, builds the activity, and drives
 * it with clicks and raw touch events. It then checks the started intents, list items, badge
 * counts and toasts. Lists load asynchronously, so every check on loaded data polls with await or
 * advances the main looper clock. The last test re-creates the activity to check that the
 * fragments the system restores still report a refused call.
 */
package com.albevo.documentary.fragment;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.HomeActivity;
import com.albevo.documentary.activity.LoginActivity;
import com.albevo.documentary.activity.MainActivity;
import com.albevo.documentary.activity.OrderActivitiesActivity;
import com.albevo.documentary.activity.TaskStatusRecordingActivity;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.SPUtils;
import com.albevo.documentary.entity.NoticeInfoEntity;
import com.albevo.documentary.model.OrderListTrackingsBean;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Notifications;

import static com.albevo.documentary.activity.AccountScreens.pressDialogButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older main screen, as a push tap opens it while signed in: the member's running
 * trackings, whose rows open their timeline and whose step icons open the task screens, the
 * notice tab, the settings tab with the account, the feedback chat and the logout.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends OlderScreens {

    @Test
    public void listsTheRunningTrackingsThenLogsOutFromTheSettings() throws Exception {
        order();
        HomeActivity home = home();
        // The newer main screen, open beneath the one a push tap opened.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = rows(trackingList(home, TrackingStateFragment.class), R.id.pull_list_view);
        OrderListTrackingsBean row = (OrderListTrackingsBean) list.getItemAtPosition(0);
        assertEquals("上海远航贸易有限公司", row.getCustomer_name());
        assertEquals("订单审批", row.getTasks().get(0).getName());
        // Each tracking row carries its six task steps, which the row's gallery shows as icons.
        assertEquals(6, row.getTasks().size());

        View screen = home.getWindow().getDecorView();
        // Taps by the row's visible text, which joins the order id and the product.
        tap(screen, "GD00001 | 不锈钢水杯");
        Intent timeline = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderActivitiesActivity.class.getName(), timeline.getComponent().getClassName());
        assertEquals("GD00001", timeline.getStringExtra("gid"));
        // The gallery sits inside a list row, so the rows must be laid out before the row's
        // gallery can be reached.
        await(() -> list.getChildCount() > 0);
        ((Gallery) list.getChildAt(0).findViewById(R.id.item_gallery)).performItemClick(null, 1, 0);
        // Position 1 in the gallery is the second step, so the started screen carries the id of
        // tasks.get(1) along with the order id.
        Intent step = shadowOf(home).getNextStartedActivity();
        assertEquals(TaskStatusRecordingActivity.class.getName(), step.getComponent().getClassName());
        assertEquals(String.valueOf(row.getTasks().get(1).getId()), step.getStringExtra("taskId"));
        assertEquals("GD00001", step.getStringExtra("gid"));

        home.findViewById(R.id.tv_setting).performClick();
        // The settings tab loads the account into a static field; the phone label is only filled
        // after that load.
        await(() -> AppConfig.userInfoBean != null);
        // The phone number is shown with its middle four digits masked.
        assertEquals("138****0001", ((TextView) home.findViewById(R.id.textView_phone)).getText().toString());
        home.findViewById(R.id.relayout_feedback).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The feedback chat is started from the application context, so the application's shadow
        // records it, not the activity's.
        assertEquals(MQConversationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.button_logout).performClick();
        pressDialogButton("确定");
        // Logout completes after the dialog confirmation and a server round trip, so the login
        // screen starts later.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The default "x" tells an absent key apart from the empty token that logout stores.
        assertEquals("", SPUtils.get(home, AppConfig.USER_TOKE, "x"));
        assertTrue(home.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void theNoticeTabListsTheMembersNotices() throws Exception {
        // Seeds one task notice, which the notice list should show and which the tab badge should
        // count as 1.
        SERVER.store().notifications().add("1", "11", Notifications.TASK, "王伟把任务「打样」分配给了你", "打样", "王伟", "G1");
        HomeActivity home = home();
        home.findViewById(R.id.tv_notification).performClick();
        // The lists start loading 50 ms after they are shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Searches the fragment manager for the message fragment; notices stays null if no such
        // fragment is attached.
        View notices = null;
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MessageFragment) {
                ViewPager pager = ((MessageFragment) tab).viewPager;
                // Page 0 of the message pager is the notice list.
                notices = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
            }
        }
        ListView list = rows(notices, R.id.pull_list_view);
        assertEquals("王伟把任务「打样」分配给了你", ((NoticeInfoEntity) list.getItemAtPosition(0)).description);
        await(() -> "1".equals(((TextView) home.findViewById(R.id.tab_task_notice).findViewById(R.id.tv_count)).getText().toString()));
    }

    /**
     * A list whose call the server refuses shows the server's message, also after the screen is
     * re-created (as on a rotation) with the tabs that the system restores.
     */
    @Test
    public void showsTheServersMessageWhenAListIsRefused() throws Exception {
        login("13800000001");
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        // The list is opened before recreate so that its fragment exists and is restored with the
        // new activity.
        trackingList(screen.get(), TrackingStateFragment.class);
        HomeActivity home = screen.recreate().get();
        View running = trackingList(home, TrackingStateFragment.class);
        // Nothing is seeded, so the restored list shows its empty view once its first load
        // succeeds.
        await(() -> running.findViewById(R.id.empty_view).isShown());
        SERVER.reset();
        View segments = home.findViewById(R.id.segment_control);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the control's horizontal middle, 5 px from the top, form a tap that
        // switches segment and starts a new list call.
        segments.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, segments.getWidth() / 2f, 5, 0));
        segments.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, segments.getWidth() / 2f, 5, 0));
        // The refused call's message appears as a toast even though this fragment was restored
        // rather than freshly added.
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
