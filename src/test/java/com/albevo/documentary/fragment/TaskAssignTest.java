/*
 * Follows a payment step's assignee row to the member picker and back. The test builds the intent
 * the payment screen starts into the assignment activity by hand and finds the position of the
 * wanted member by name. Once the picker finishes, its result code and intent are handed back to
 * the payment screen as Android would deliver them. The test then checks the payment screen's
 * assignee text and the assignee of the tracking list row's task at index 3.
 */
package com.albevo.documentary.fragment;

import android.content.Intent;
import android.widget.ListView;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.PaymentScheduleTaskActivity;
import com.albevo.documentary.activity.TaskAssignActivity;
import com.albevo.documentary.entity.GainMembersEntity;
import com.albevo.documentary.model.OrderListTrackingsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The payment step's assignee row opens the assignment screen, which gives the step to the
 * member picked and hands that member back.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskAssignTest extends OlderScreens {

    @Test
    public void thePickedMemberTakesTheStep() throws Exception {
        PaymentScheduleTaskActivity payment = PaymentScheduleTaskTest.paymentStep();
        payment.findViewById(R.id.relayout_assign).performClick();
        Intent intent = shadowOf(payment).getNextStartedActivity();
        assertEquals("GD00001", intent.getStringExtra("gid"));

        TaskAssignActivity assign = Robolectric.buildActivity(TaskAssignActivity.class, intent).setup().get();
        ListView members = rows(assign.getWindow().getDecorView(), R.id.pull_list_view);
        int wangWei = -1;
        // Footer rows hold no member entity, so the scan stops before them. With a repeated name
        // the last match wins, and the index stays -1 if there is no match.
        for (int i = 0; i < members.getCount() - members.getFooterViewsCount(); i++) {
            if ("王伟".equals(((GainMembersEntity) members.getItemAtPosition(i)).name)) {
                wangWei = i;
            }
        }
        // Position 0 is the "无" choice, so members start at position 1.
        assertEquals("无", ((GainMembersEntity) members.getItemAtPosition(0)).name);
        // A null view is enough, because the click reaches the item listener by position alone.
        members.performItemClick(null, wangWei, 0);
        await(assign::isFinishing);
        // The picker finishes with the code 200, not Activity.RESULT_OK, and the payment screen's
        // handling is fed that same code.
        assertEquals(200, shadowOf(assign).getResultCode());

        // Robolectric does not route results between activities, so the result is passed to the
        // payment screen explicitly, together with the request intent.
        shadowOf(payment).receiveResult(intent, shadowOf(assign).getResultCode(), shadowOf(assign).getResultIntent());
        assertEquals("王伟", PaymentScheduleTaskTest.text(payment, R.id.textView_assign));
        OrderListTrackingsBean row = (OrderListTrackingsBean) rows(trackingList(home(), TrackingStateFragment.class),
                R.id.pull_list_view).getItemAtPosition(0);
        // Index 3 of the first row's tasks is where this tracking's payment step sits, and it now
        // names the picked member.
        assertEquals("王伟", row.getTasks().get(3).getAssignee_name());
    }
}
