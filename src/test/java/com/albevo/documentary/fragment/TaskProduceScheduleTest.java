package com.albevo.documentary.fragment;

import android.view.View;
import android.widget.ListView;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.TaskProduceScheduleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Trackings;

import static org.junit.Assert.assertEquals;

/**
 * J26: production progress and plan per product line, and revoking a record.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskProduceScheduleTest extends TaskScreenTest {

    private static View row(TaskProduceScheduleActivity screen, int listId) {
        return ((ListView) screen.findViewById(listId)).getChildAt(0);
    }

    private static String progress(TaskProduceScheduleActivity screen) {
        View row = row(screen, R.id.lvProduct);
        return row == null ? "" : text(row, R.id.tv_plan);
    }

    @Test
    public void producedQuantitiesAndPlansChangeTheProgress() throws Exception {
        Trackings.Tracking tracking = order("1", "12000", TODAY, TODAY.plusDays(20));
        SERVER.store().taskWork().addProduct(tracking, "保温杯", "个", "100");
        TaskProduceScheduleActivity screen = openTask("li.na@example.com", "生产进度", TaskProduceScheduleActivity.class);
        await(() -> "进度：0/100".equals(progress(screen)));

        // An empty quantity is not sent: the prompt shows again.
        row(screen, R.id.lvProduct).findViewById(R.id.tv_update).performClick();
        answerDialog("", "确定");
        assertEquals("请填写 保温杯 产品的本次增加数量", ShadowToast.getTextOfLatestToast());
        row(screen, R.id.lvProduct).findViewById(R.id.tv_update).performClick();
        answerDialog("40", "确定");
        await(() -> "进度：40/100".equals(progress(screen)));
        await(() -> timeline(screen).indexOf("「保温杯」生产 40个") == 0);

        // In plan mode the same button changes the planned quantity.
        screen.findViewById(R.id.iv_sw_ps).performClick();
        assertEquals("任务计划", text(screen, R.id.txt_p_schedule));
        row(screen, R.id.lvProduct).findViewById(R.id.tv_update).performClick();
        answerDialog("80", "确定");
        await(() -> "进度：40/80".equals(progress(screen)));

        // Revoking the record takes its quantity back.
        await(() -> row(screen, R.id.lvSchedule) != null);
        row(screen, R.id.lvSchedule).findViewById(R.id.iv_cancel).performClick();
        answerDialog(null, "确定");
        await(() -> "进度：0/80".equals(progress(screen)));
        await(() -> timeline(screen).indexOf("撤销「保温杯」生产 40个") == 0);
    }
}
