/*
 * Exercises the production schedule screen for an order tracking with two product lines, planned
 * at 100 and 50. Each product row shows its progress and an update button. The button's dialog
 * sends an added quantity, or a new planned quantity after the mode switch. Records appear in a
 * schedule list, newest first, and each can be revoked. The helpers read attached list children
 * only, so each check first waits for rows to be laid out, and progress reads an empty string
 * until the first product row exists.
 */
package com.albevo.documentary.fragment;

import android.view.View;
import android.widget.ListView;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.TaskProduceScheduleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Trackings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Production progress and plan per product line, and revoking a record.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskProduceScheduleTest extends TaskScreenTest {

    private static View row(TaskProduceScheduleActivity screen, int listId, int position) {
        // getChildAt returns null for a position that is not laid out, so callers wait for the
        // rows first.
        return ((ListView) screen.findViewById(listId)).getChildAt(position);
    }

    private static String progress(TaskProduceScheduleActivity screen) {
        View row = row(screen, R.id.lvProduct, 0);
        return row == null ? "" : text(row, R.id.tv_plan);
    }

    @Test
    public void producedQuantitiesAndPlansChangeTheProgress() throws Exception {
        Trackings.Tracking tracking = order("1", "12000", TODAY, TODAY.plusDays(20));
        SERVER.store().taskWork().addProduct(tracking, "保温杯", "个", "100");
        SERVER.store().taskWork().addProduct(tracking, "水壶", "个", "50");
        // The spec is added to the second product only, so it must show in row 1, while row 0
        // shows its no-spec view instead.
        tracking.document("order").products.get(1).fields.put("规格", "1K-1%-0.25W");
        TaskProduceScheduleActivity screen = openTask("li.na@example.com", "生产进度", TaskProduceScheduleActivity.class);
        await(() -> "进度：0/100".equals(progress(screen)));
        awaitRowsShown((ListView) screen.findViewById(R.id.lvProduct), 2);

        // Shown, each line's specs are those it was saved with.
        screen.findViewById(R.id.txt_spec).performClick();
        awaitRowsShown((ListView) row(screen, R.id.lvProduct, 1).findViewById(R.id.lvSpec), 1);
        assertEquals("1K-1%-0.25W", text(row(screen, R.id.lvProduct, 1), R.id.txt_value));
        assertTrue(row(screen, R.id.lvProduct, 0).findViewById(R.id.tv_no_schedule).isShown());
        assertNull(find(row(screen, R.id.lvProduct, 0), "1K-1%-0.25W"));

        // The dialog asks its question; an empty quantity is not sent: the prompt shows again.
        row(screen, R.id.lvProduct, 0).findViewById(R.id.tv_update).performClick();
        // The question in the dialog names the product of the tapped row.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请填写 保温杯 产品的本次增加数量"));
        answerDialog("", "确定");
        assertEquals("请填写 保温杯 产品的本次增加数量", ShadowToast.getTextOfLatestToast());
        row(screen, R.id.lvProduct, 0).findViewById(R.id.tv_update).performClick();
        answerDialog("40", "确定");
        // The 40 added to 0 gives 40 of 100; the 10 added next to the second line leaves this
        // row's progress unchanged.
        await(() -> "进度：40/100".equals(progress(screen)));
        awaitLatestEntry(screen, "「保温杯」生产 40个");
        row(screen, R.id.lvProduct, 1).findViewById(R.id.tv_update).performClick();
        answerDialog("10", "确定");
        awaitLatestEntry(screen, "「水壶」生产 10个");

        // In plan mode the same button changes the planned quantity.
        screen.findViewById(R.id.iv_sw_ps).performClick();
        // The switch changes the label above the products, and from then on the update button
        // rewrites plans.
        assertEquals("任务计划", text(screen, R.id.txt_p_schedule));
        row(screen, R.id.lvProduct, 0).findViewById(R.id.tv_update).performClick();
        answerDialog("80", "确定");
        // The plan changes from 100 to 80 while the produced 40 stays, so progress reads 40/80.
        await(() -> "进度：40/80".equals(progress(screen)));

        // Revoking the record (the older of the two, newest first) takes its quantity back.
        awaitRowsShown((ListView) screen.findViewById(R.id.lvSchedule), 2);
        // The list is newest first, so row 1 is the first product's 40 and not the later 10 for
        // the second line; revoking it gives 0/80.
        row(screen, R.id.lvSchedule, 1).findViewById(R.id.iv_cancel).performClick();
        answerDialog(null, "确定");
        await(() -> "进度：0/80".equals(progress(screen)));
        awaitLatestEntry(screen, "撤销「保温杯」生产 40个");
    }
}
