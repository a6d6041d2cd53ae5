package com.albevo.documentary.fragment;

import android.content.Intent;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.AbortReasonActivity;
import com.albevo.documentary.activity.TaskCompleteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Trackings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tracking's last step shows its note, aborts the tracking with a reason, un-aborts, and
 * once it is completed archives and un-archives it.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskCompleteTest extends TaskScreenTest {

    private static String status(TaskCompleteActivity screen) {
        return text(screen, R.id.txt_status);
    }

    @Test
    public void abortsWithAReasonUnabortsArchivesAndUnarchives() throws Exception {
        Trackings.Tracking tracking = order("1", "12000", TODAY, TODAY.plusDays(20));
        TaskCompleteActivity screen = openTask("li.na@example.com", "完成跟单", TaskCompleteActivity.class);
        assertEquals("进行中", status(screen));

        // Cancelling the note dialog only closes it; a note saved shows on the screen.
        screen.findViewById(R.id.iv_edit_note).performClick();
        // A null text leaves the input as it is and only presses the button.
        answerDialog(null, "取消");
        screen.findViewById(R.id.iv_edit_note).performClick();
        answerDialog("客户要求月底前交货", "确定");
        await(() -> "客户要求月底前交货".equals(text(screen, R.id.txt_note)));

        tap(screen.findViewById(R.id.layContianer), "终止跟单");
        Intent abort = shadowOf(screen).getNextStartedActivity();
        assertEquals(tracking.gid, abort.getStringExtra("gid"));
        AbortReasonActivity reasons = start(AbortReasonActivity.class, abort, "终止原因");
        await(() -> find(reasons.getWindow().getDecorView(), "价格未谈拢") != null);
        // A reason picked but not confirmed aborts nothing.
        tapRow(reasons, "价格未谈拢");
        answerDialog(null, "取消");
        // Cancelling leaves the reason screen open and the tracking running.
        assertFalse(reasons.isFinishing());
        tapRow(reasons, "价格未谈拢");
        answerDialog(null, "确定");
        await(reasons::isFinishing);
        // The step screen left open shows the abort.
        await(() -> "已终止".equals(status(screen)));

        tap(screen.findViewById(R.id.layContianer), "撤销终止");
        await(() -> "进行中".equals(status(screen)));

        // The step before the last completes, which completes the tracking.
        SERVER.store().taskWork().setStatus(tracking.task("开票"), "completed");
        // Opened again with the same intent so the new state is loaded.
        TaskCompleteActivity completed = start(TaskCompleteActivity.class, screen.getIntent(), "完成跟单");
        await(() -> "已完成".equals(status(completed)));
        tap(completed.findViewById(R.id.layContianer), "归档");
        await(() -> "已归档".equals(status(completed)));
        tap(completed.findViewById(R.id.layContianer), "撤销归档");
        await(() -> "已完成".equals(status(completed)));
    }
}
