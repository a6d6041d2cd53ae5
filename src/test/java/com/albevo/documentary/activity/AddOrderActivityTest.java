package com.albevo.documentary.activity;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import stubserver.Trackings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * J40: a new order made on its form becomes a tracking whose first task is the approval by the
 * approver its progress template names; the form's checks before saving.
 */
@RunWith(RobolectricTestRunner.class)
public class AddOrderActivityTest extends FormTest {

    @Test
    public void aNewOrderWaitsForItsApproverFirst() throws Exception {
        signInToMain();
        AddOrderActivity_new form = newForm(AddOrderActivity_new.class, 1);
        addCatalogLine(form, "40");
        pickIn(form, "schedule", SelectProgressTemplateActivity.class, 0);
        date(form, "finishTime", "2027-02-01");
        save(form);
        await(form::isFinishing);

        Trackings.Tracking tracking = SERVER.store().trackings().list().get(0);
        Trackings.Document order = tracking.document("order");
        assertEquals("DD00001", order.order_num);
        assertEquals("2", order.customer_id);
        assertEquals(0, new BigDecimal("20").compareTo(order.total_amount));
        assertEquals("12", tracking.task("订单审批").assignee());
        assertEquals("11", tracking.task("确认订单").assignee());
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
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        save(form);
        assertEquals("还有附件正在上传，请稍后保存", toast());
        assertFalse(form.isFinishing());
        // Tapped again until the upload is through: a tap that saves shows no toast.
        await(() -> {
            ShadowToast.reset();
            save(form);
            return toast() == null;
        });
        await(form::isFinishing);
        assertEquals(1, SERVER.store().trackings().list().size());
    }
}
