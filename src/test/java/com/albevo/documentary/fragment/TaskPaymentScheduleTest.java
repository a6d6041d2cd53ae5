package com.albevo.documentary.fragment;

import android.widget.ListView;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.TaskPaymentScheduleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * J27: amounts received against the planned amount of a payment step, with its totals.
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
        await(() -> "12000.00 0.00 12000.00 0%".equals(totals(screen)));

        // An empty amount is not sent: the prompt shows again.
        screen.findViewById(R.id.txt_add).performClick();
        answerDialog("", "确定");
        assertEquals("请填写本次增加的金额", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.txt_add).performClick();
        answerDialog("3000", "确定");
        await(() -> "12000.00 3000.00 9000.00 25%".equals(totals(screen)));
        await(() -> timeline(screen).indexOf("收款 3000.00") == 0);

        screen.findViewById(R.id.iv_sw_ps).performClick();
        answerDialog("10000", "确定");
        await(() -> "10000.00 3000.00 7000.00 30%".equals(totals(screen)));

        ((ListView) screen.findViewById(R.id.lvSchedule)).getChildAt(0).findViewById(R.id.iv_cancel).performClick();
        answerDialog(null, "确定");
        await(() -> "10000.00 0.00 10000.00 0%".equals(totals(screen)));
        await(() -> timeline(screen).indexOf("撤销收款 3000.00") == 0);
    }
}
