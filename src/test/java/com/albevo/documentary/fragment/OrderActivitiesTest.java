/*
 * Walks the older timeline screen of one order, reached from HomeActivity's tracking list. The
 * tests approve the order, refuse and resubmit it, and follow links to the order's detail, a
 * product's detail, the note's full text and the follow-up writer. openTimeline taps the list row
 * by its text and builds the timeline from the started intent. latestEntry waits for the activity
 * list and reads the first entry's description, which the tests poll after each action.
 * PaymentScheduleTaskTest reuses both helpers.
 */
package com.albevo.documentary.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.DetailActivity;
import com.albevo.documentary.activity.HomeActivity;
import com.albevo.documentary.activity.OrderActivitiesActivity;
import com.albevo.documentary.activity.OrderDetailActivity;
import com.albevo.documentary.activity.ProductDetailActivity;
import com.albevo.documentary.activity.WriteFollowUpActivity;
import com.albevo.documentary.model.OrderActivitiesDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.albevo.documentary.activity.AccountScreens.pressDialogButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tracking's timeline with the order's approval and a follow-up, its detail, a product's
 * detail and a long note's full text.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderActivitiesTest extends OlderScreens {

    /**
     * Opens the timeline of the member's one order from the tracking list, as its row does.
     */
    private static OrderActivitiesActivity timeline() throws Exception {
        order();
        OrderActivitiesActivity timeline = openTimeline();
        // The signed-in member is also the order's approver, so the approve button appears once
        // the timeline has loaded, and the approval controls can then be pressed.
        await(() -> timeline.findViewById(R.id.button_approver_ok).isShown());
        return timeline;
    }

    /**
     * Opens the timeline of the order from its row of the tracking list.
     */
    static OrderActivitiesActivity openTimeline() throws Exception {
        HomeActivity home = home();
        // Waits for the state list to show rows before tapping, because the row text exists only
        // after that load.
        rows(trackingList(home, TrackingStateFragment.class), R.id.pull_list_view);
        // Searches the whole window for the row's gid-and-product text, and the click lands on its
        // nearest clickable ancestor.
        tap(home.getWindow().getDecorView(), "GD00001 | 不锈钢水杯");
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(OrderActivitiesActivity.class, intent).setup().get();
    }

    static String latestEntry(OrderActivitiesActivity timeline) throws Exception {
        ListView list = rows(timeline.getWindow().getDecorView(), R.id.listView_activities);
        // Item 0 is the newest entry, and rows first waits until the list has at least one.
        return ((OrderActivitiesDataBean) list.getItemAtPosition(0)).getDescription();
    }

    @Test
    public void theApproverApprovesThenOpensTheOrderAndItsProduct() throws Exception {
        OrderActivitiesActivity timeline = timeline();
        // The tips text opens the follow-up writer for this tracking's gid.
        timeline.findViewById(R.id.text_tips).performClick();
        Intent followUp = shadowOf(timeline).getNextStartedActivity();
        assertEquals(WriteFollowUpActivity.class.getName(), followUp.getComponent().getClassName());
        assertEquals("GD00001", followUp.getStringExtra("gid"));

        timeline.findViewById(R.id.button_approver_ok).performClick();
        // Approving asks for confirmation in a dialog, so its button is pressed before polling.
        pressDialogButton("确定");
        // A refresh still under way may bring the entry before the approval's own reply lands.
        await(() -> "审批通过".equals(latestEntry(timeline))
                && timeline.findViewById(R.id.button_app_approver).getVisibility() == View.GONE);

        // The customer name opens the order detail with type Order. There the product row and the
        // note each open a further screen.
        timeline.findViewById(R.id.order_customer_name).performClick();
        Intent detailIntent = shadowOf(timeline).getNextStartedActivity();
        assertEquals("Order", detailIntent.getStringExtra("order_type"));
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent).setup().get();
        View screen = detail.getWindow().getDecorView();
        tap(screen, "不锈钢水杯");
        Intent productIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), productIntent.getComponent().getClassName());
        ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class, productIntent).setup().get();
        // The product screen loads its fields, so the test waits for the custom field value set in
        // order().
        await(() -> find(product.getWindow().getDecorView(), "500ml") != null);

        detail.findViewById(R.id.order_note).performClick();
        Intent note = shadowOf(detail).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), note.getComponent().getClassName());
        assertEquals("备注", note.getStringExtra("detail_title"));
    }

    /**
     * A refused approval can be submitted again, which puts the order back before the approver.
     */
    @Test
    public void aRefusedOrderIsSubmittedAgain() throws Exception {
        OrderActivitiesActivity timeline = timeline();
        Button approval = timeline.findViewById(R.id.button_app_approver);
        // Refusing also asks for confirmation, and afterwards the same button offers resubmission.
        approval.performClick();
        pressDialogButton("确定");
        await(() -> "审批不通过".equals(latestEntry(timeline)) && "重新提交审批".contentEquals(approval.getText()));

        // Resubmitting needs no dialog. It adds a submission entry, restores the button's refuse
        // label and shows the approve button again.
        approval.performClick();
        await(() -> "提交审批".equals(latestEntry(timeline)) && "审批不通过".contentEquals(approval.getText()));
        assertNotNull(find(timeline.getWindow().getDecorView(), "审批通过"));
    }
}
