package com.albevo.documentary.fragment;

import android.widget.ListView;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.TaskPaymentScheduleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * Amounts received against the planned amount of a payment step, with its totals; the
 * step completes once they reach the plan.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskPaymentScheduleTest extends TaskScreenTest {

    /**
     * Planned, received and outstanding amounts, and the part received.
     */
    private static String totals(TaskPaymentScheduleActivity screen) {
        return text(screen, R.id.txt_repayment) + " " + text(screen, R.id.txt_finished) + " "
                + text(screen, R.id.txt_unliquidated) + " " + text(screen, R.id.txt_percent);
    }

    @Test
    public void receivedAmountsAndThePlanChangeTheTotals() throws Exception {
        order("1", "12000", TODAY, TODAY.plusDays(20));
        TaskPaymentScheduleActivity screen = openTask("li.na@example.com", "收款", TaskPaymentScheduleActivity.class);
        // The part received is received / planned: 0 / 12000 = 0%.
        await(() -> "12000.00 0.00 12000.00 0%".equals(totals(screen)));

        // An empty amount is not sent: the prompt shows again.
        screen.findViewById(R.id.txt_add).performClick();
        answerDialog("", "确定");
        // Read at once: an empty amount is refused before any request, so there is no answer to
        // wait for.
        assertEquals("请填写本次增加的金额", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.txt_add).performClick();
        answerDialog("3000", "确定");
        // 3000 / 12000 = 25%, with 9000 outstanding.
        await(() -> "12000.00 3000.00 9000.00 25%".equals(totals(screen)));
        awaitLatestEntry(screen, "收款 3000.00");

        // This switches the dialog to the planned amount.
        screen.findViewById(R.id.iv_sw_ps).performClick();
        answerDialog("10000", "确定");
        // The plan drops to 10000 and the 3000 received stays: 30%.
        await(() -> "10000.00 3000.00 7000.00 30%".equals(totals(screen)));

        screen.findViewById(R.id.txt_add).performClick();
        answerDialog("2000", "确定");
        // 5000 / 10000 = 50%.
        await(() -> "10000.00 5000.00 5000.00 50%".equals(totals(screen)));

        // Both records show, newest first; revoking the older takes its amount back.
        ListView records = (ListView) screen.findViewById(R.id.lvSchedule);
        awaitRowsShown(records, 2);
        // Newest first, so the second row is the older 3000.
        records.getChildAt(1).findViewById(R.id.iv_cancel).performClick();
        answerDialog(null, "确定");
        // 5000 - 3000 = 2000 received: 20%.
        await(() -> "10000.00 2000.00 8000.00 20%".equals(totals(screen)));
        awaitLatestEntry(screen, "撤销收款 3000.00");

        // Receiving the whole plan completes the step: it leaves the open tasks.
        screen.findViewById(R.id.txt_add).performClick();
        answerDialog("8000", "确定");
        // 2000 + 8000 reaches the plan of 10000.
        await(() -> "10000.00 10000.00 0.00 100%".equals(totals(screen)));
        leave(screen);
        HomeFragment home = reopenTasksTab();
        // 收款 is no longer among the open tasks.
        await(() -> HomeFragmentTest.taskNames(home).equals(Arrays.asList("确认订单", "生产进度", "开票", "完成跟单")));
    }
}
