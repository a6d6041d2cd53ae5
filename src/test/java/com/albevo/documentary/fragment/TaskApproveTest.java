/*
 * Checks the approval screen for an order whose approver is the member signing in. The screen
 * first offers both decision buttons. After approving, the status shows completed, a revoke button
 * appears and the timeline records the status change. The test then leaves the screen and waits
 * until the dashboard count and the task list both show that no open task remains.
 */
package com.albevo.documentary.fragment;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.TaskApproveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Collections;

import stubserver.Trackings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The approver decides an approval step with the buttons the server offers.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskApproveTest extends TaskScreenTest {

    /**
     * An order of 王伟's that 李娜 approves.
     */
    private static void orderToApprove() {
        // Member 12 owns the order and member 11 approves it, so the approval step is an open task
        // of the member signed in below.
        Trackings.Document order = new Trackings.Document("order");
        order.customer_id = "1";
        order.member_id = "12";
        order.approver_id = "11";
        order.total_amount = new BigDecimal("5000");
        SERVER.store().trackings().create(order);
    }

    @Test
    public void approvingMovesTheOrderOnInTheListAndTheDashboard() throws Exception {
        orderToApprove();
        TaskApproveActivity screen = openTask("li.na@example.com", "订单审批", TaskApproveActivity.class);
        assertEquals("未开始", text(screen, R.id.txt_status));
        assertNotNull(find(screen.findViewById(R.id.layContianer), "审批不通过"));

        tap(screen.findViewById(R.id.layContianer), "审批通过");
        // The server answers the tap asynchronously, so the status is polled instead of checked at
        // once.
        await(() -> "已完成".equals(text(screen, R.id.txt_status)));
        assertNotNull(find(screen.findViewById(R.id.layContianer), "撤销审批通过"));
        await(() -> timeline(screen).equals(Collections.singletonList("将「订单审批」的状态改为已完成")));

        // The dashboard and the list show the change when their tabs are tapped again.
        leave(screen);
        // Tapping the home tab again makes the dashboard reload, and its count is expected to drop
        // to 0.
        main.findViewById(R.id.ll_home).performClick();
        ChartFragment chart = fragment(main, ChartFragment.class);
        await(() -> "0".equals(text(chart.getView(), R.id.tv_tasks_count2)));
        HomeFragment home = HomeFragmentTest.openTasksTab(main);
        await(() -> HomeFragmentTest.taskNames(home).isEmpty());
    }
}
