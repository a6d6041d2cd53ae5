/*
 * Robolectric tests for the dashboard tab fragment, run against a stub server. Each test signs a
 * member in and seeds orders and payments in the server's store. It then opens the tab from the
 * main activity and reads the figures back from the fragment's views. The helpers share one
 * sequence: openDashboard clicks the tab and polls until the month's order count matches, so later
 * reads see loaded data. tapView idles the main looper after each click so handlers and posted
 * work finish before the assertions run.
 */
package com.albevo.documentary.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.MainActivity;
import com.albevo.documentary.activity.ReportCompanyAchievementActivity;
import com.albevo.documentary.activity.ReportOrderActivity;
import com.albevo.documentary.activity.ReportSaleAchievementActivity;
import com.albevo.documentary.activity.ReportTaskActivity;
import com.albevo.documentary.view.pullrefresh.PullToRefreshScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stubserver.Trackings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 工作台 tab shows the reports the member may see, computed by the server from the
 * stored trackings; its sections open the report screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartFragmentTest extends MainTabTest {

    /**
     * Taps the 工作台 tab, which reloads the dashboard, and waits until it shows this month's
     * orders.
     */
    private static ChartFragment openDashboard(MainActivity main, String ordersThisMonth) throws Exception {
        // Clicking the tab starts a reload whose data arrives asynchronously, so reading the views
        // right after the click could still show the previous text.
        main.findViewById(R.id.ll_home).performClick();
        ChartFragment chart = fragment(main, ChartFragment.class);
        // The caller passes the count it expects for the seeded orders, so the wait ends only once
        // those figures are on screen; a wrong value makes await time out instead of returning.
        await(() -> ordersThisMonth.equals(text(chart, R.id.tv_ca_orders_count)));
        return chart;
    }

    /**
     * Reads through the fragment's root view, so this works only after the fragment has created
     * its view.
     */
    private static String text(ChartFragment chart, int id) {
        return ((TextView) chart.getView().findViewById(id)).getText().toString();
    }

    /**
     * The name and amount on the first row of a ranking.
     */
    private static String firstRow(ChartFragment chart, int listId) {
        // getChildAt(0) is the first laid-out row and is null when the list has no rows yet, which
        // would make the next line throw.
        View row = ((ListView) chart.getView().findViewById(listId)).getChildAt(0);
        return ((TextView) row.findViewById(R.id.tv_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_amount)).getText();
    }

    private static void tapView(ChartFragment chart, int id) {
        chart.getView().findViewById(id).performClick();
        // Idling the main looper runs the work posted by the click, so the next assertion sees its
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheFiguresComputedFromTheStoredTrackings() throws Exception {
        MainActivity main = signIn("li.na@example.com");
        Trackings.Tracking thisMonth = order("1", "12000", TODAY, TODAY.plusDays(3));
        Trackings.Tracking lastMonth = order("2", "8000", TODAY.minusMonths(1), TODAY.minusDays(10));
        SERVER.store().trackings().setStatus(lastMonth.task("确认订单").id, "completed", TODAY.minusDays(1));
        // A 3000 payment against the 12000 order gives received 3000, uncollected 12000 - 3000 =
        // 9000, and a proportion of 3000 / 12000 = 25.00.
        SERVER.store().trackings().recordPayment(thisMonth.task("收款").id, new BigDecimal("3000"), TODAY);
        ChartFragment chart = openDashboard(main, "1");

        // 李娜's tasks: one completed yesterday, this month's 确认订单 due today, last month's other four late.
        assertEquals("我的任务统计", text(chart, R.id.tv_label1));
        // The three task counts are read in order and joined with spaces, so one string compares
        // all of them at once.
        assertEquals("1 1 4", text(chart, R.id.tv_tasks_count1) + " " + text(chart, R.id.tv_tasks_count2) + " " + text(chart, R.id.tv_tasks_count3));
        // Orders created yesterday and today, due within a week, past their delivery date.
        assertEquals("0 1 1 1", text(chart, R.id.tv_orders_count1) + " " + text(chart, R.id.tv_orders_count2)
                + " " + text(chart, R.id.tv_orders_count3) + " " + text(chart, R.id.tv_orders_count4));
        assertEquals("1", text(chart, R.id.tv_ca_orders_count));
        assertEquals("12000.00", text(chart, R.id.tv_ca_total_amount));
        assertEquals("3000.00", text(chart, R.id.tv_received_amount));
        assertEquals("9000.00", text(chart, R.id.tv_uncollected_amount));
        // 0.25 is shown as the percentage 25.00 with two decimals.
        assertEquals("25.00", text(chart, R.id.tv_proportion));
        assertEquals("李娜 12000.00", firstRow(chart, R.id.list_sa));
        assertEquals("上海远航贸易有限公司 12000.00", firstRow(chart, R.id.list_cd));

        // Switching the achievement section to the previous month shows only last month's 8000
        // order.
        tapView(chart, R.id.rl_ca_preceding_month);
        assertEquals("8000.00", text(chart, R.id.tv_ca_total_amount));
        // No payment was recorded on last month's order, so its proportion is 0 / 8000 = 0.00.
        assertEquals("0.00", text(chart, R.id.tv_proportion));
        // The customer ranking has its own previous-month control, separate from the achievement
        // section's.
        tapView(chart, R.id.rl_cd_preceding_month);
        assertEquals("宁波海信电子有限公司 8000.00", firstRow(chart, R.id.list_cd));

        // A pull-down reload shows this month's deals again, under the tab of this month.
        PullToRefreshScrollView scroll = (PullToRefreshScrollView) chart.getView().findViewById(R.id.view_scroll);
        scroll.doPullRefreshing(true, 0);
        // After the reload, the customer ranking is back on the current month and shows the 12000
        // order again.
        await(() -> "上海远航贸易有限公司 12000.00".equals(firstRow(chart, R.id.list_cd)));
        // The selected month label is marked only by its text colour, which is compared with the
        // main_tone resource.
        int selected = main.getResources().getColor(R.color.main_tone);
        assertEquals(selected, ((TextView) chart.getView().findViewById(R.id.tv_cd_month1)).getCurrentTextColor());

        // A reload that the server refuses shows its message and ends the pull-down.
        SERVER.reset();
        // After the reset, the server refuses this reload, as the awaited message shows.
        scroll.doPullRefreshing(true, 0);
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The refresh indicator has to stop on failure too, or the scroll view would stay in its
        // refreshing state.
        assertFalse(scroll.isPullRefreshing());
    }

    @Test
    public void sectionsOpenTheirReports() throws Exception {
        MainActivity main = signIn("li.na@example.com");
        order("1", "12000", TODAY, TODAY.plusDays(3));
        ChartFragment chart = openDashboard(main, "1");

        // The late-tasks cell opens the task report with the key "delay", which selects that
        // report's filter.
        tapView(chart, R.id.ll_tasks3);
        Intent intent = shadowOf(chart.getActivity()).getNextStartedActivity();
        assertEquals(ReportTaskActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("delay", intent.getStringExtra("key"));

        // The second orders cell opens the order report with the key "today_created".
        tapView(chart, R.id.ll_orders2);
        intent = shadowOf(chart.getActivity()).getNextStartedActivity();
        assertEquals(ReportOrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("today_created", intent.getStringExtra("key"));

        tapView(chart, R.id.ll_company_achievement_reports);
        assertEquals(ReportCompanyAchievementActivity.class.getName(),
                shadowOf(chart.getActivity()).getNextStartedActivity().getComponent().getClassName());

        ListView sales = (ListView) chart.getView().findViewById(R.id.list_sa);
        // Clicking the first row of the sales ranking opens the per-salesperson achievement
        // report.
        sales.performItemClick(sales.getChildAt(0), 0, 0);
        assertEquals(ReportSaleAchievementActivity.class.getName(),
                shadowOf(chart.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void memberWithoutReportsIsToldSo() throws Exception {
        // There is no tab click or await here: the empty state is expected as soon as the
        // signed-in main screen is built.
        ChartFragment chart = fragment(signIn("zhao.lei@example.com"), ChartFragment.class);
        assertEquals(View.VISIBLE, chart.emptyView.getVisibility());
        assertEquals("你没有权限查看报表", text(chart, R.id.tv_desc));
        assertEquals(View.GONE, chart.getView().findViewById(R.id.ll_task_reports).getVisibility());
    }
}
