/*
 * Tests the older payment-step screen of one order of 1000. The screen is reached by clicking a
 * step in the tracking row's gallery and building it from the started intent, then waiting until
 * the paid-over-total text shows the loaded figures. receive opens the amount dialog from the paid
 * row, fills the first EditText found in it and confirms. The tests add a payment, save a new due
 * date and check the timeline entry it produces, and send an empty and a negative amount.
 */
package com.albevo.documentary.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.HomeActivity;
import com.albevo.documentary.activity.OrderActivitiesActivity;
import com.albevo.documentary.activity.PaymentScheduleTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.albevo.documentary.activity.AccountScreens.pressDialogButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The payment step of an order, opened from its icon in the tracking list: what was received
 * of the order's amount, and a new payment.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentScheduleTaskTest extends OlderScreens {
    /**
     * Position of the payment step (收款) among the order's steps.
     */
    private static final int PAYMENT_STEP = 3;

    /**
     * Opens the payment step of the member's one order from its icon in the tracking list.
     */
    static PaymentScheduleTaskActivity paymentStep() throws Exception {
        // The order exists before home() signs in, so the tracking list's first load includes it.
        order();
        HomeActivity home = home();
        ListView list = rows(trackingList(home, TrackingStateFragment.class), R.id.pull_list_view);
        // rows counts adapter items, which can exist before layout. getChildAt(0) needs a laid-out
        // row, hence this second wait.
        await(() -> list.getChildCount() > 0);
        Gallery steps = list.getChildAt(0).findViewById(R.id.item_gallery);
        // Clicks position PAYMENT_STEP of the row's step gallery without passing a view, which
        // starts the payment screen.
        steps.performItemClick(null, PAYMENT_STEP, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        PaymentScheduleTaskActivity payment = Robolectric.buildActivity(PaymentScheduleTaskActivity.class, intent).setup().get();
        // The screen is ready once it shows nothing paid of the order's 1000, written with two
        // decimals.
        await(() -> "0.00 / 1000.00".equals(text(payment, R.id.textView_paid_total)));
        return payment;
    }

    static String text(PaymentScheduleTaskActivity payment, int id) {
        return ((TextView) payment.findViewById(id)).getText().toString();
    }

    /**
     * Types the amount into the dialog the paid row opens and confirms it.
     */
    private static void receive(PaymentScheduleTaskActivity payment, String amount) {
        payment.findViewById(R.id.relayout_paid_total).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's input is not looked up by id; the first EditText in its tree takes the
        // amount.
        findInput(dialog.getWindow().getDecorView()).setText(amount);
        pressDialogButton("确定");
    }

    private static EditText findInput(View view) {
        // A depth-first search that returns the first EditText found, or null when the tree has
        // none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findInput(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aPaymentIsAddedToWhatWasReceived() throws Exception {
        PaymentScheduleTaskActivity payment = paymentStep();
        assertEquals("1000.00", text(payment, R.id.textView_balance_amount));
        assertEquals("李娜", text(payment, R.id.textView_assign));

        receive(payment, "300");
        // Paid becomes 300.00 of 1000.00, and the balance becomes 1000 − 300 = 700.00.
        await(() -> "300.00 / 1000.00".equals(text(payment, R.id.textView_paid_total)));
        assertEquals("700.00", text(payment, R.id.textView_balance_amount));
    }

    /**
     * Saving a new due date alone tells of the date, not of a new assignee.
     */
    @Test
    public void aNewDueDateAloneIsWhatTheTimelineTells() throws Exception {
        PaymentScheduleTaskActivity payment = paymentStep();
        payment.findViewById(R.id.relayout_due_at).performClick();
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.datePicker)).updateDate(2030, 0, 15);
        pressDialogButton("完成");
        // The tips button saves the change and closes the screen. Waiting on isFinishing lets the
        // save run before the timeline reopens the same order.
        payment.findViewById(R.id.text_tips).performClick();
        await(payment::isFinishing);

        // openTimeline signs in again and opens the same single order. Its newest entry should
        // mention only the date change.
        OrderActivitiesActivity timeline = OrderActivitiesTest.openTimeline();
        await(() -> "将截止日期改为 2030-01-15".equals(OrderActivitiesTest.latestEntry(timeline)));
    }

    /**
     * An empty amount sends nothing; an amount the server refuses shows its message.
     */
    @Test
    public void anEmptyAmountSendsNothingAndARefusedOneShowsWhy() throws Exception {
        PaymentScheduleTaskActivity payment = paymentStep();
        receive(payment, "");
        // Nothing should happen, so the clock runs for 50 turns of 10 ms instead of waiting on a
        // condition, and the test then checks that no toast appeared.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertNull(ShadowToast.getTextOfLatestToast());

        // A negative amount reaches the server, which refuses it, and the paid total stays at
        // 0.00.
        receive(payment, "-5");
        await(() -> "请填写正确的收款金额".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0.00 / 1000.00", text(payment, R.id.textView_paid_total));
    }
}
