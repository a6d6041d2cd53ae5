/*
 * Opens the 确认订单 task of a fresh tracking on its status-recording screen and checks what that
 * screen changes: its status rows, due date, note and owner, each change showing as the newest
 * timeline entry. It also checks the screens it starts for the document's details, a follow-up and
 * picking an owner. The first test follows a status change back to the tasks list and the
 * dashboard figure. The second ends on the 生产进度 screen to compare its full timeline with its
 * own-step one. The third picks the owner through the member search. Results are awaited rather
 * than asserted at once, since the screens change only after the server's replies.
 */
package com.albevo.documentary.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.DocuDetailsActivity;
import com.albevo.documentary.activity.SearchActivity;
import com.albevo.documentary.activity.SelectAssignActivity;
import com.albevo.documentary.activity.TaskProduceScheduleActivity;
import com.albevo.documentary.activity.TaskStatusRecordingActivity;
import com.albevo.documentary.activity.WriteFollowUpActivity;
import com.albevo.documentary.common.expview.ExpLRShowView;
import com.albevo.documentary.entity.ProgressTaskEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import stubserver.Trackings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What every task screen does (shown on the status-recording and production screens), and
 * recording a generic step's status moves the tracking on.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskStatusRecordingTest extends TaskScreenTest {

    /**
     * The status rows of the screen, with the one of the task's present status marked.
     */
    private static String statusRows(TaskStatusRecordingActivity screen) {
        // Each child of layContianer is cast to ExpLRShowView, so the rows are read in the order
        // the screen added them.
        LinearLayout rows = (LinearLayout) screen.findViewById(R.id.layContianer);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            ExpLRShowView row = (ExpLRShowView) rows.getChildAt(i);
            // A row counts as the present status only when its arrow is visible.
            boolean marked = row.findViewById(R.id.iv_arrow).getVisibility() == View.VISIBLE;
            shown.append(row.getContent()).append(marked ? "✓ " : " ");
        }
        // Example: with 未开始 marked, the builder holds "未开始✓ 进行中 已完成 跳过 ", and trim drops the last
        // space to match the asserted string.
        return shown.toString().trim();
    }

    @Test
    public void recordingAStatusMovesTheTaskOnInTheListAndTheDashboard() throws Exception {
        order("1", "12000", TODAY, TODAY.plusDays(20));
        TaskStatusRecordingActivity screen = openTask("li.na@example.com", "确认订单", TaskStatusRecordingActivity.class);
        // A new task shows its first status marked.
        assertEquals("未开始✓ 进行中 已完成 跳过", statusRows(screen));

        // tap looks for the text inside the container, so the row is found by its label, not its
        // index.
        tap(screen.findViewById(R.id.layContianer), "已完成");
        await(() -> statusRows(screen).equals("未开始 进行中 已完成✓ 跳过"));
        // The timeline must hold exactly this one entry, so the change was recorded once and
        // nothing else was.
        await(() -> timeline(screen).equals(Collections.singletonList("将「确认订单」的状态改为已完成")));

        // Back on the list the task has left the open tasks; the dashboard counts one less due today.
        leave(screen);
        HomeFragment home = fragment(main, HomeFragment.class);
        // 确认订单 has left the list, and the other four tasks keep their order.
        await(() -> HomeFragmentTest.taskNames(home).equals(Arrays.asList("生产进度", "收款", "开票", "完成跟单")));
        main.findViewById(R.id.ll_home).performClick();
        ChartFragment chart = fragment(main, ChartFragment.class);
        // Compared as text, because the dashboard figure is read from a TextView.
        await(() -> "0".equals(text(chart.getView(), R.id.tv_tasks_count2)));
        // The screen reloaded its timeline as it was left; the reply it no longer shows is no error.
        finishCalls();
        // No toast at all means the late reply to the left screen raised no message.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTasksDetailsDueDateOwnerNoteAndTimelineChangeOnTheServer() throws Exception {
        Trackings.Tracking tracking = order("1", "12000", TODAY, TODAY.plusDays(20));
        TaskStatusRecordingActivity screen = openTask("li.na@example.com", "确认订单", TaskStatusRecordingActivity.class);
        assertEquals("李娜", text(screen, R.id.exp_header, R.id.txt_content));
        // The due date starts as TODAY, formatted as LocalDate.toString gives it.
        assertEquals(TODAY.toString(), text(screen, R.id.exp_finishTime, R.id.txt_content));

        // A later due date from the picker.
        screen.findViewById(R.id.exp_finishTime).findViewById(R.id.txt_content).performClick();
        DatePicker picker = (DatePicker) ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.datePicker);
        // DatePicker months count from zero, hence getMonthValue() - 1; the date is TODAY plus
        // three days.
        picker.updateDate(TODAY.plusDays(3).getYear(), TODAY.plusDays(3).getMonthValue() - 1, TODAY.plusDays(3).getDayOfMonth());
        answerDialog(null, "确定");
        await(() -> timeline(screen).contains("将截止日期改为 " + TODAY.plusDays(3)));
        assertEquals(TODAY.plusDays(3).toString(), text(screen, R.id.exp_finishTime, R.id.txt_content));

        // The note: an empty one is not sent, the old note shows instead.
        screen.findViewById(R.id.iv_edit_note).performClick();
        answerDialog("请在周五前确认", "确定");
        await(() -> "请在周五前确认".equals(text(screen, R.id.txt_note)));
        screen.findViewById(R.id.iv_edit_note).performClick();
        // The toast is asserted at once with no await, so it must appear as soon as the button is
        // pressed.
        answerDialog("", "确定");
        assertEquals("请在周五前确认", ShadowToast.getTextOfLatestToast());

        // Another owner, picked from the organisation's members.
        screen.findViewById(R.id.exp_header).findViewById(R.id.txt_content).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        // The member picker is started with type "0" and then waited on by its title 选择负责人.
        assertEquals("0", pick.getStringExtra("type"));
        SelectAssignActivity members = start(SelectAssignActivity.class, pick, "选择负责人");
        await(() -> find(members.getWindow().getDecorView(), "王伟") != null);
        tapRow(members, "王伟");
        await(() -> "王伟".equals(text(screen, R.id.exp_header, R.id.txt_content)));
        // Newest first: the owner change, then the note, then the due date. The refused empty note
        // added nothing.
        await(() -> timeline(screen).equals(Arrays.asList("将负责人改为 王伟", "修改备注：请在周五前确认", "将截止日期改为 " + TODAY.plusDays(3))));

        // The document's details and a follow-up are other screens: they get the document and the step.
        screen.findViewById(R.id.tv_right).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(DocuDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen is told the document is the order through docu_type.
        assertEquals("order", details.getStringExtra("docu_type"));
        screen.findViewById(R.id.rl_addDT).performClick();
        Intent followUp = shadowOf(screen).getNextStartedActivity();
        assertEquals(WriteFollowUpActivity.class.getName(), followUp.getComponent().getClassName());
        assertEquals(tracking.gid, followUp.getStringExtra("gid"));
        // The step travels as a serializable ProgressTaskEntity whose progress_task_id is "102".
        assertEquals("102", ((ProgressTaskEntity) followUp.getSerializableExtra("ProgressTaskEntity")).progress_task_id);

        // Another step's screen lists the whole timeline, or only its own step's entries.
        leave(screen);
        // openRow reuses main, so there is no second sign-in.
        TaskProduceScheduleActivity produce = openRow("生产进度", TaskProduceScheduleActivity.class);
        // Three entries, the changes made above on the other step, show in the whole timeline.
        await(() -> timeline(produce).size() == 3);
        produce.findViewById(R.id.cb_look_current).performClick();
        // cb_look_current narrows the list to 生产进度's own entries, and there are none.
        await(() -> timeline(produce).isEmpty());
    }

    @Test
    public void theOwnerIsFoundByTheMemberSearch() throws Exception {
        order("1", "12000", TODAY, TODAY.plusDays(20));
        TaskStatusRecordingActivity screen = openTask("li.na@example.com", "确认订单", TaskStatusRecordingActivity.class);
        screen.findViewById(R.id.exp_header).findViewById(R.id.txt_content).performClick();
        SelectAssignActivity members = start(SelectAssignActivity.class, shadowOf(screen).getNextStartedActivity(), "选择负责人");
        members.findViewById(R.id.ll_search).performClick();
        Intent intent = shadowOf(members).getNextStartedActivity();
        // The member search is started with SearchActivity's Search_HeadAssign type.
        assertEquals(SearchActivity.Search_HeadAssign, intent.getStringExtra("type"));
        SearchActivity search = start(SearchActivity.class, intent, null);
        ((EditText) search.findViewById(R.id.et_search)).setText("赵");
        await(() -> find(list(search), "赵磊") != null);
        tapRow(search, "赵磊");
        await(() -> "赵磊".equals(text(screen, R.id.exp_header, R.id.txt_content)));
        // The pick reaches the task screen while the member list finishes itself.
        assertTrue(members.isFinishing());
    }
}
