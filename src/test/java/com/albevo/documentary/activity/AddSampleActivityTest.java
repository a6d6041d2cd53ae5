package com.albevo.documentary.activity;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.Trackings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new sample made on its form becomes a tracking with the tasks of the sample template it
 * names (one without approval), and keeps its number and takes the currency picked when edited; a
 * quote made from it joins its tracking.
 */
@RunWith(RobolectricTestRunner.class)
public class AddSampleActivityTest extends FormTest {

    @Test
    public void aSampleBecomesATrackingThatItsQuoteJoins() throws Exception {
        signInToMain();
        // Customer at position 0 of the picker; the edit and the quote below wait for that
        // customer's name, so the position and the name must match.
        AddSampleActivity_new form = newForm(AddSampleActivity_new.class, 0);
        addCatalogLine(form, "5");
        pickIn(form, "schedule", SelectProgressTemplateActivity.class, 0);
        date(form, "finishTime", "2027-01-20");
        save(form);
        await(form::isFinishing);

        Trackings.Tracking tracking = SERVER.store().trackings().list().get(0);
        Trackings.Document sample = tracking.document("sample");
        assertEquals("11", tracking.task("寄送样品").assignee());
        // The sample template used here has no approval task, so looking one up throws rather than
        // returning nothing.
        assertThrows(IllegalArgumentException.class, () -> tracking.task("打样审批"));

        // Edited, it keeps its number and takes the currency picked; backed out of at once, its
        // form closes.
        Intent edit = new Intent().putExtra("come_from", "isEdit").putExtra("item_id", sample.id());
        AddSampleActivity_new editing = open(AddSampleActivity_new.class, edit);
        await(() -> "上海远航贸易有限公司".equals(field(editing, "customName")));
        pickIn(editing, "coinType", SelectCurrencyActivity.class, 1);
        save(editing);
        await(editing::isFinishing);
        assertEquals("DY00001", sample.order_num);
        assertEquals("the currency picked, USD, is saved", "2", sample.currency_id);
        // A second screen on the same edit intent is torn down right after setup; the idle lets
        // its posted work run out before the quote form opens.
        Robolectric.buildActivity(AddSampleActivity_new.class, edit).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Intent toQuote = new Intent().putExtra("come_from", "to_sample").putExtra("item_id", sample.id());
        AddPriceActivity_new quote = open(AddPriceActivity_new.class, toQuote);
        await(() -> "上海远航贸易有限公司".equals(field(quote, "customName")));
        pickIn(quote, "approver", SelectApproverActivity.class, 1);
        save(quote);
        await(quote::isFinishing);
        // Still one tracking: the quote made from the sample joins the sample's tracking and does
        // not start its own.
        assertEquals(1, SERVER.store().trackings().list().size());
        // The approver at position 1 of the picker is expected as the assignee of the quote's
        // approval task.
        assertEquals("12", tracking.task("报价审批").assignee());
    }
}
