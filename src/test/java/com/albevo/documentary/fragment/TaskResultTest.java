/*
 * Tests the quote task, the quote result and the sample result screens of a tracking. Each test
 * seeds the stub server with quote, sample or order documents, opens the named task as the member
 * signed in, and taps operations in the bottom bar. The operate helper checks which form each
 * operation starts and the come_from extra it carries, and returns the intent so the test can read
 * its item_id. The quote result test also walks through the abort-reason screen and the revoke
 * action. The last quote test stores an order in the quote's tracking and checks that the result
 * task closes.
 */
package com.albevo.documentary.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.AbortReasonActivity;
import com.albevo.documentary.activity.AddOrderActivity_new;
import com.albevo.documentary.activity.AddPriceActivity_new;
import com.albevo.documentary.activity.TaskPriceResultActivity;
import com.albevo.documentary.activity.TaskSampleResultActivity;
import com.albevo.documentary.activity.TaskToPriceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import stubserver.Trackings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The quote task, the quote's and the sample's result open the form of the next
 * document (or of a new quote) with the one they come from; a result aborts the tracking and un-aborts it.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskResultTest extends TaskScreenTest {

    /**
     * A quote or sample of 李娜's, approved by 王伟.
     */
    private static Trackings.Tracking document(String type) {
        // Creating the document opens a new tracking for it in the store; the caller gets the
        // tracking back for its gid and tasks.
        return SERVER.store().trackings().create(next(type));
    }

    /**
     * A document of 李娜's, as its form makes it in a tracking.
     */
    private static Trackings.Document next(String type) {
        // Member 11 owns the document and member 12 approves it, for 3000 with customer 1; it is
        // returned unsaved so it can either start a tracking or be added to one.
        Trackings.Document document = new Trackings.Document(type);
        document.customer_id = "1";
        document.member_id = "11";
        document.approver_id = "12";
        document.total_amount = new BigDecimal("3000");
        return document;
    }

    /**
     * Taps an operation of the screen's bottom bar and returns the form it opens.
     */
    private static Intent operate(Activity screen, String operation, Class<?> form, String comeFrom) {
        // Robolectric only records the start, so the check covers the form's class and the
        // come_from extra, and the caller reads any other extras from the returned intent.
        tap(screen.findViewById(R.id.layContianer), operation);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(form.getName(), intent.getComponent().getClassName());
        assertEquals(comeFrom, intent.getStringExtra("come_from"));
        return intent;
    }

    @Test
    public void theQuoteTaskShowsTheQuoteAndOpensARequote() throws Exception {
        // The tracking holds two quotes, the first that created it and a second added to it, so
        // the count line reads two sends while the content shows the first quote's number.
        SERVER.store().trackings().add(document("price"), next("price"));
        TaskToPriceActivity screen = openTask("li.na@example.com", "发送报价", TaskToPriceActivity.class);
        assertEquals("BJ00001", text(screen, R.id.exp_price, R.id.txt_content));
        assertEquals("已报价2次", text(screen, R.id.txt_count));
        // The requote form receives item_id "1" and come_from "to_price".
        assertEquals("1", operate(screen, "重新报价", AddPriceActivity_new.class, "to_price").getStringExtra("item_id"));
    }

    @Test
    public void theQuotesResultOpensTheOrderAndQuoteFormsAbortsAndUnaborts() throws Exception {
        Trackings.Tracking tracking = document("price");
        TaskPriceResultActivity screen = openTask("li.na@example.com", "报价结果", TaskPriceResultActivity.class);
        // Both forms open with come_from "to_price" and item_id "1".
        assertEquals("1", operate(screen, "转订单", AddOrderActivity_new.class, "to_price").getStringExtra("item_id"));
        assertEquals("1", operate(screen, "重新报价", AddPriceActivity_new.class, "to_price").getStringExtra("item_id"));

        tap(screen.findViewById(R.id.layContianer), "终止跟单");
        // The abort-reason screen is started from the intent the result screen recorded, under its
        // title "终止原因".
        AbortReasonActivity reasons = start(AbortReasonActivity.class, shadowOf(screen).getNextStartedActivity(), "终止原因");
        await(() -> find(reasons.getWindow().getDecorView(), "客户取消订单") != null);
        tapRow(reasons, "客户取消订单");
        answerDialog(null, "确定");
        // The bottom bar changes to offer the revoke action once the abort is saved, which marks
        // when the status can be read.
        await(() -> find(screen.findViewById(R.id.layContianer), "撤销终止") != null);
        assertEquals("跟单已终止", text(screen, R.id.txt_status));
        awaitLatestEntry(screen, "终止跟单，原因：客户取消订单");

        tap(screen.findViewById(R.id.layContianer), "撤销终止");
        await(() -> find(screen.findViewById(R.id.layContianer), "转订单") != null);
        assertEquals("未开始", text(screen, R.id.txt_status));
        // The reason screen was opened for this tracking, checked through the gid in its intent.
        assertEquals(tracking.gid, reasons.getIntent().getStringExtra("gid"));
    }

    @Test
    public void anOrderMadeFromTheQuoteClosesItsResultAndTakesItOutOfTheOpenTasks() throws Exception {
        Trackings.Tracking tracking = document("price");
        TaskPriceResultActivity screen = openTask("li.na@example.com", "报价结果", TaskPriceResultActivity.class);
        operate(screen, "转订单", AddOrderActivity_new.class, "to_price");
        // An order is stored in the quote's tracking; the reopened result screen must react to it.
        SERVER.store().trackings().add(tracking, next("order"));

        // A new screen started from the same intent loads the tracking again and sees the order.
        TaskPriceResultActivity again = start(TaskPriceResultActivity.class, screen.getIntent(), "报价结果");
        await(() -> "已下单".equals(text(again, R.id.txt_status)));
        // Once ordered, the result offers no operations, so its bottom bar is empty.
        assertEquals(0, ((ViewGroup) again.findViewById(R.id.layContianer)).getChildCount());
        HomeFragment home = reopenTasksTab();
        // The order brings its payment task, "收款", into the open list, while the quote result
        // leaves it.
        await(() -> HomeFragmentTest.taskNames(home).contains("收款"));
        assertFalse(HomeFragmentTest.taskNames(home).contains("报价结果"));
    }

    @Test
    public void theSamplesResultOpensTheQuoteForm() throws Exception {
        document("sample");
        TaskSampleResultActivity screen = openTask("li.na@example.com", "打样结果", TaskSampleResultActivity.class);
        // The quote form opens from the sample result with come_from "to_sample" and item_id "1".
        assertEquals("1", operate(screen, "转报价", AddPriceActivity_new.class, "to_sample").getStringExtra("item_id"));
    }
}
