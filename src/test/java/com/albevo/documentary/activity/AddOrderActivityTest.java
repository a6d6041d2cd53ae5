package com.albevo.documentary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.common.expview.ExpCalculateView;
import com.albevo.documentary.common.expview.ExpModelView;
import com.albevo.documentary.common.expview.ExpScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import stubserver.Trackings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new order made on its form becomes a tracking whose first task is the approval by the
 * approver its progress template names, and comes back with its receivable for editing; the form's
 * checks before saving.
 */
@RunWith(RobolectricTestRunner.class)
public class AddOrderActivityTest extends FormTest {

    /**
     * The receivable row of the order form's progress template, once it has one.
     */
    private static ExpCalculateView receivable(AddOrderActivity_new form) {
        ExpScrollView rootView = form.findViewById(R.id.exp_scrollView);
        Map<?, ExpCalculateView> rows = ((ExpModelView) rootView.findView("schedule")).getMapRTE();
        // Null until a template is picked and its rows have come; only the first row is read.
        return rows == null || rows.isEmpty() ? null : rows.values().iterator().next();
    }

    @Test
    public void aNewOrderWaitsForItsApproverFirstAndKeepsItsReceivable() throws Exception {
        signInToMain();
        AddOrderActivity_new form = newForm(AddOrderActivity_new.class, 1);
        addCatalogLine(form, "40");
        pickIn(form, "schedule", SelectProgressTemplateActivity.class, 0);
        ((TextView) receivable(form).findViewById(R.id.txt_content)).setText("5");
        date(form, "finishTime", "2027-02-01");
        save(form);
        await(form::isFinishing);

        // Each test starts from fresh server data, so the first tracking is the one just saved.
        Trackings.Tracking tracking = SERVER.store().trackings().list().get(0);
        Trackings.Document order = tracking.document("order");
        assertEquals("DD00001", order.order_num);
        assertEquals("2", order.customer_id);
        // Uses compareTo, not equals: BigDecimal.equals also compares scale, so 20 and 20.00 would
        // differ.
        assertEquals(0, new BigDecimal("20").compareTo(order.total_amount));
        assertEquals("12", tracking.task("订单审批").assignee());
        assertEquals("11", tracking.task("确认订单").assignee());

        // Its form for editing shows the receivable typed, 5 of 20; backed out of at once, it closes.
        Intent edit = new Intent().putExtra("come_from", "isEdit").putExtra("item_id", order.id());
        AddOrderActivity_new editing = open(AddOrderActivity_new.class, edit);
        // The editing form shows two decimals, so the 5 typed comes back as "5.00".
        await(() -> receivable(editing) != null && "5.00".equals(receivable(editing).getContent()));
        // A second instance of the screen is taken through to destroy straight after setup. The
        // half second lets its calls' replies arrive after it has closed.
        Robolectric.buildActivity(AddOrderActivity_new.class, edit).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Saving checks the required rows first, then the progress template, then that no upload is
     * still running; a contact can only be picked once a customer is.
     */
    @Test
    public void savingWaitsForEveryRequiredPartAndUpload() throws Exception {
        signInToMain();
        AddOrderActivity_new form = newForm(AddOrderActivity_new.class, -1);
        save(form);
        // Checks run in order, the customer before the template.
        assertEquals("请选择客户", toast());
        tapField(form, "contact");
        assertEquals("请先选择客户", toast());

        tapField(form, "customName");
        pick(follow(form, SelectCustomerActivity.class), 0);
        addCatalogLine(form, "10");
        date(form, "finishTime", "2027-02-01");
        save(form);
        assertEquals("请选择进度模板", toast());

        pickIn(form, "schedule", SelectProgressTemplateActivity.class, 0);
        tapField(form, "attachment");
        sheet("从相册选择");
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("delivery", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> photos = new ArrayList<>(Collections.singletonList(photo.getPath()));
        // Returns the picker's result, with the path under the key the form reads.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        save(form);
        assertEquals("还有附件正在上传，请稍后保存", toast());
        // The form stays open while the upload runs.
        assertFalse(form.isFinishing());
        // Tapped again until the upload is through: a tap that saves shows no toast.
        await(() -> {
            ShadowToast.reset();
            save(form);
            return toast() == null;
        });
        await(form::isFinishing);
        // The repeated taps saved the order only once.
        assertEquals(1, SERVER.store().trackings().list().size());
    }
}
