/*
 * Creates one tracking, signs in, opens the search from the tasks tab and types three queries into
 * the search screen. The first matches nothing and shows the empty-result text. The second matches
 * a single task, whose row starts that task's screen with its ids. The third is a product spec
 * that matches five tasks. found() counts only the adapter rows that are neither header nor
 * footer, so the counts compare results alone.
 */
package com.albevo.documentary.fragment;

import android.content.Intent;
import android.widget.EditText;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.SearchActivity;
import com.albevo.documentary.activity.TaskPaymentScheduleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Trackings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tasks tab's search finds the member's tasks by text; a row opens its task screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskSearchTest extends TaskScreenTest {

    @Test
    public void aFoundTaskOpensItsScreenAndNoMatchSaysSo() throws Exception {
        // The tracking the queries search; its tasks are what the result rows show.
        Trackings.Tracking tracking = order("1", "12000", TODAY, TODAY.plusDays(20));
        SERVER.store().taskWork().addProduct(tracking, "餐盒", "个", "100");
        // The spec is put straight into the order document's first product, so the last query has
        // something to match that no task name contains.
        tracking.document("order").products.get(0).fields.put("容量", "1000ml");
        main = signIn("li.na@example.com");
        HomeFragment home = HomeFragmentTest.openTasksTab(main);
        home.getView().findViewById(R.id.iv_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The search screen is started with type "7". start() gets a null title because this
        // screen is not waited on by its header text.
        assertEquals("7", intent.getStringExtra("type"));
        SearchActivity search = start(SearchActivity.class, intent, null);
        EditText query = (EditText) search.findViewById(R.id.et_search);

        query.setText("没有这个");
        // Polls the whole window until the empty-result text appears anywhere in it.
        await(() -> find(search.getWindow().getDecorView(), "没有匹配的结果") != null);

        query.setText("收款");
        // Waits on the order-number row first, so the count below is read only after the list has
        // loaded.
        await(() -> find(list(search), "订单号：DD00001") != null);
        assertEquals(1, found(search));
        tapRow(search, "收款");
        Intent task = shadowOf(search).getNextStartedActivity();
        assertEquals(TaskPaymentScheduleActivity.class.getName(), task.getComponent().getClassName());
        // The started screen gets the task's id from the tracking, a fixed item task id and 搜索 as
        // its leftText extra.
        assertEquals(tracking.task("收款").id, task.getStringExtra("taskId"));
        assertEquals("104", task.getStringExtra("itemTaskId"));
        assertEquals("搜索", task.getStringExtra("leftText"));

        // A product's spec finds each of the member's tasks of its tracking.
        query.setText("1000ml");
        // Awaited rather than asserted, because the list reloads only after the new text is
        // searched; five rows all come from the one tracking.
        await(() -> found(search) == 5);
    }

    private static int found(SearchActivity search) {
        return list(search).getAdapter().getCount() - list(search).getFooterViewsCount() - list(search).getHeaderViewsCount();
    }
}
