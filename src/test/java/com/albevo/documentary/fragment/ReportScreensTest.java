/*
 * Drives the report screens reached from the dashboard under Robolectric. Each test stores
 * trackings in the stub server's store, signs a member in, and then follows a dashboard link or
 * starts a report activity directly. It then polls the shown rows until they match the totals the
 * server should compute. The helpers below turn list rows into space-joined lines so whole tables
 * compare as strings, and they simulate taps on rows, on a two-segment control and on filter-bar
 * drop-downs. The store is the shared state, so every tracking a test needs must be created before
 * the screen that reads it is started.
 */
package com.albevo.documentary.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.DocuBreifActivity;
import com.albevo.documentary.activity.MainActivity;
import com.albevo.documentary.activity.ReportCompanyAchievementActivity;
import com.albevo.documentary.activity.ReportCustomerDealActivity;
import com.albevo.documentary.activity.ReportOrderActivity;
import com.albevo.documentary.activity.SelectCustomerActivity;
import com.albevo.documentary.activity.TaskApproveActivity;
import com.albevo.documentary.entity.CustomerEntity;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Trackings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The report screens the dashboard's links open, against the reports the server computes
 * from the stored trackings and lets the member see.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportScreensTest extends MainTabTest {

    /**
     * Taps a link of the dashboard (a section, a figure or a ranking's first row) and starts the
     * screen it leads to.
     */
    private static Activity follow(MainActivity main, int linkId) {
        // The link is looked up inside the chart fragment's view, so the dashboard fragment must
        // already be attached and laid out.
        View link = fragment(main, ChartFragment.class).getView().findViewById(linkId);
        // A ranking is a list: picking its first row goes through performItemClick so the list's
        // item listener fires, which a plain click on the list would not do.
        if (link instanceof ListView) {
            ((ListView) link).performItemClick(((ListView) link).getChildAt(0), 0, 0);
        } else {
            link.performClick();
        }
        // Robolectric records started intents instead of launching them, so the intent is taken
        // from the main activity's shadow and built here.
        return start(shadowOf(main).getNextStartedActivity());
    }

    private static Activity start(Intent intent) {
        try {
            // The target class comes from the intent's component name; asSubclass throws
            // ClassCastException if that class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, resume and visible, so its views
            // exist when it is returned.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an assertion, so callers need not declare a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * The texts that the views of these ids show on each row of a list, a line per row.
     */
    private static List<String> rows(ListView list, int... ids) {
        List<String> rows = new ArrayList<>();
        // Only attached children are read, so rows the list has not laid out are left out of the
        // result.
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder line = new StringBuilder();
            for (int id : ids) {
                View view = list.getChildAt(i).findViewById(id);
                // Views that are hidden, absent or not text are skipped, so a row line holds only
                // the visible columns in the order of the ids, e.g. month, count, total and
                // received give "3月 1 12000.00 3000.00".
                if (view instanceof TextView && view.isShown()) {
                    line.append(line.length() == 0 ? "" : " ").append(((TextView) view).getText());
                }
            }
            // A row with no visible text among these ids adds no line, so a list with nothing
            // shown yields an empty result.
            if (line.length() > 0) {
                rows.add(line.toString());
            }
        }
        return rows;
    }

    /**
     * The name, total and received amount of each row of a sale or customer report.
     */
    private static List<String> achievements(Activity report) {
        // The pull-to-refresh wrapper holds the real ListView, reached through getRefreshableView,
        // and the three columns are read from each row.
        return rows(((PullToRefreshListView) report.findViewById(R.id.pull_list_view)).getRefreshableView(),
                R.id.tv_name, R.id.tv_total_amount, R.id.tv_received_amount);
    }

    /**
     * Taps a row of a list that shows this text, as a finger would.
     */
    private static void tapRow(View root, String text) {
        // The view showing the text may sit deep in the row's layout, so the loop climbs parents
        // until it reaches the child whose parent is the ListView, which is the row itself.
        View row = find(root, text);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        // The item click uses the row's own position so the item listener sees the same position a
        // real tap would give; the id passed is 0.
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /**
     * Taps the segment of this index of a two-segment control.
     */
    private static void tapSegment(View segments, int index) {
        // The x is the centre of the chosen half: for a control 200 pixels wide, index 1 gives 200
        // * 1.5 / 2 = 150, and index 0 gives 50.
        float x = segments.getWidth() * (index + 0.5f) / 2;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time form a tap; y is a fixed 5 pixels from the
        // top and the meta state is 0.
        segments.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        segments.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }

    /**
     * Opens a tab of the screen's filter bar and taps these options of its drop-down in turn.
     */
    private static void filter(Activity activity, String tab, String... options) throws Exception {
        View bar = activity.findViewById(R.id.expand_tab_view);
        // The tab labels may only appear once the screen has its data, so the bar is polled until
        // the tab shows before it is tapped.
        await(() -> find(bar, tab) != null);
        tap(bar, tab);
        // The drop-down opens as a popup window outside the activity's view tree, so its content
        // is taken from the application shadow's latest popup, and each option is tapped in the
        // order given.
        View dropDown = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        for (String option : options) {
            tap(dropDown, option);
        }
    }

    /**
     * Stores an order owned by member 11 and approved by member 12; the tests below expect a null
     * saler to be ranked under the owner and a null currency to count in the default CNY totals.
     */
    private static Trackings.Tracking sale(String customerId, String amount, String salerId, String currencyId) {
        Trackings.Document order = new Trackings.Document("order");
        order.customer_id = customerId;
        order.member_id = "11";
        order.saler_id = salerId;
        order.approver_id = "12";
        order.currency_id = currencyId;
        order.total_amount = new BigDecimal(amount);
        // The tracking goes straight into the server's store, so it exists before any screen asks
        // for it.
        return SERVER.store().trackings().create(order);
    }

    @Test
    public void companyReportShowsTheYearByMonthAndQuarterInTheChosenCurrency() throws Exception {
        Trackings.Tracking cny = sale("1", "12000", null, null);
        // Only this CNY sale gets a payment, recorded today against its payment task, so received
        // reads 3000.00 in the current month and quarter.
        SERVER.store().trackings().recordPayment(cny.task("收款").id, new BigDecimal("3000"), TODAY);
        // This sale uses currency id 2 and has no payment, so it stays out of the CNY rows and
        // shows only after switching to USD, as 5000.00 with 0.00 received.
        sale("2", "5000", null, "2");
        Activity report = follow(signIn("li.na@example.com"), R.id.ll_company_achievement_reports);
        ListView list = (ListView) report.findViewById(R.id.list_view);
        // A month row reads month, order count, total and received; in month 7, for example, the
        // expected line is "7月 1 12000.00 3000.00", found at index 6.
        String month = TODAY.getMonthValue() + "月 1 12000.00 3000.00";
        int[] columns = {R.id.tv_month, R.id.tv_orders_count, R.id.tv_total_amount, R.id.tv_received_amount};
        // The month view shows twelve rows, one per month, indexed from zero.
        await(() -> rows(list, columns).size() == 12);
        assertEquals(month, rows(list, columns).get(TODAY.getMonthValue() - 1));

        tapSegment(report.findViewById(R.id.segment_control), 1);
        // (month + 2) / 3 maps months 1 to 3 to quarter 1, months 4 to 6 to quarter 2 and so on;
        // month 8 gives 10 / 3 = 3, found at index 2.
        int quarter = (TODAY.getMonthValue() + 2) / 3;
        await(() -> rows(list, columns).size() == 4);
        assertEquals("第" + quarter + "季度 1 12000.00 3000.00", rows(list, columns).get(quarter - 1));

        // The currency tab is found by its current label and USD is picked, so the quarter's row
        // shows only the USD sale.
        filter(report, "CNY ¥", "USD $");
        await(() -> rows(list, columns).get(quarter - 1).equals("第" + quarter + "季度 1 5000.00 0.00"));
    }

    @Test
    public void reportsTheMemberMayNotSeeAreRefusedWithTheServersMessage() throws Exception {
        // This member lacks the report rights. The two achievement reports show the server's
        // refusal in their layout, while the order report shows it in a toast.
        MainActivity main = signIn("zhao.lei@example.com");
        Activity company = start(new Intent(main, ReportCompanyAchievementActivity.class));
        await(() -> find(company.getWindow().getDecorView(), "你没有权限查看公司业绩报表") != null);

        Activity customers = start(new Intent(main, ReportCustomerDealActivity.class));
        await(() -> find(customers.getWindow().getDecorView(), "你没有权限查看客户成交报表") != null);

        start(new Intent(main, ReportOrderActivity.class));
        await(() -> "你没有权限查看订单统计".equals(ShadowToast.getTextOfLatestToast()));

        // Any other failure of the company report is told in a toast: here the session has ended.
        SERVER.reset();
        // Picking the current year again from the year tab is enough to send a new request, which
        // now fails because the session is gone.
        filter(company, TODAY.getYear() + "年", TODAY.getYear() + "年");
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void saleReportRanksSalesmenAndReloadsForTheOwners() throws Exception {
        // The first sale names salesman 12 and the second names none. Ranked by salesman, the rows
        // are 12000.00 then 3000.00; ranked by owner, both fall to member 11 as one row of 12000 +
        // 3000 = 15000.00.
        sale("1", "12000", "12", null);
        sale("2", "3000", null, null);
        Activity report = follow(signIn("li.na@example.com"), R.id.list_sa);
        await(() -> achievements(report).equals(Arrays.asList("王伟 12000.00 0.00", "李娜 3000.00 0.00")));

        filter(report, "按业务员", "按负责人");
        await(() -> achievements(report).equals(Arrays.asList("李娜 15000.00 0.00")));
    }

    @Test
    public void customerReportFiltersByThePickedCustomerAndByTime() throws Exception {
        sale("1", "12000", null, null);
        sale("2", "8000", null, null);
        Activity report = follow(signIn("li.na@example.com"), R.id.list_cd);
        // Both sales have nothing received, so each customer row ends in 0.00.
        await(() -> achievements(report).equals(Arrays.asList("上海远航贸易有限公司 12000.00 0.00", "宁波海信电子有限公司 8000.00 0.00")));

        filter(report, "全部客户", "选择客户");
        // The "选择客户" option starts the customer picker instead of filtering, so only the started
        // intent is checked and the picker is never launched.
        Intent picker = shadowOf(report).getNextStartedActivity();
        assertEquals(SelectCustomerActivity.class.getName(), picker.getComponent().getClassName());
        // What the customer picker hands back when a customer is tapped.
        CustomerEntity customer = new CustomerEntity();
        customer.id = "2";
        // The report takes the picked customer from the default EventBus. Only the id is set, and
        // the list then holds just customer 2's sale of 8000.00.
        EventBus.getDefault().post(customer);
        await(() -> achievements(report).equals(Arrays.asList("宁波海信电子有限公司 8000.00 0.00")));

        filter(report, "其他筛选", "时间", "上月", "确定");
        // Both sales were created today, so the "上月" time filter leaves no rows and the screen's
        // empty-state text shows.
        await(() -> achievements(report).isEmpty() && find(report.getWindow().getDecorView(), "暂无数据") != null);
    }

    @Test
    public void taskReportListsTheChosenTasksByMemberAndOpensTheirScreens() throws Exception {
        Trackings.Document late = new Trackings.Document("order");
        late.customer_id = "1";
        late.member_id = "11";
        late.approver_id = "12";
        // The order is dated three days back and its approval task is marked completed yesterday,
        // so the open list shows the next task, "确认订单", and the "昨日完成" filter shows the approval.
        late.created_on = TODAY.minusDays(3);
        Trackings.Tracking tracking = SERVER.store().trackings().create(late);
        SERVER.store().trackings().setStatus(tracking.task("订单审批").id, "completed", TODAY.minusDays(1));
        MainActivity main = signIn("li.na@example.com");
        Activity report = follow(main, R.id.ll_tasks3);
        View root = report.getWindow().getDecorView();
        // 李娜 is an administrator, so the report also covers her colleagues' tasks.
        await(() -> find(root, "李娜") != null && rows(((PullToRefreshListView) root.findViewById(R.id.pull_list_view))
                .getRefreshableView(), R.id.tv_name, R.id.tv_customer_gid)
                .equals(Arrays.asList("确认订单 " + tracking.gid + " | 上海远航贸易有限公司")));

        // The tap switches the list to tasks completed yesterday, where the approval of member 12
        // appears.
        tap(root, "昨日完成");
        await(() -> find(root, "王伟") != null && find(root, "订单审批") != null);

        // Tapping the approval row must open the approve screen with the task's id and the
        // tracking's gid as extras.
        tapRow(root, "订单审批");
        Intent task = shadowOf(report).getNextStartedActivity();
        assertEquals(TaskApproveActivity.class.getName(), task.getComponent().getClassName());
        assertEquals(tracking.task("订单审批").id, task.getStringExtra("taskId"));
        assertEquals(tracking.gid, task.getStringExtra("gid"));
    }

    @Test
    public void orderReportListsTheChosenOrdersAndOpensTheirBrief() throws Exception {
        Trackings.Tracking today = sale("1", "12000", null, null);
        Activity report = follow(signIn("li.na@example.com"), R.id.ll_orders2);
        View root = report.getWindow().getDecorView();
        // The first order in the store is numbered DD00001, and the list shows its number with
        // this prefix.
        await(() -> find(root, "订单编号：DD00001") != null);
        // The order row opens the brief screen for that order's tracking, identified by its gid.
        tapRow(root, "订单编号：DD00001");
        Intent brief = shadowOf(report).getNextStartedActivity();
        assertEquals(DocuBreifActivity.class.getName(), brief.getComponent().getClassName());
        assertEquals(today.gid, brief.getStringExtra("gid"));
    }
}
