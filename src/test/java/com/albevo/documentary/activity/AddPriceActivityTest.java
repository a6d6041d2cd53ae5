/*
 * Drives the quote form end to end on the stub server: each test signs in, builds the form and its
 * pickers from the intents they start, saves, and then reads the stored trackings to check totals,
 * assignees and numbers. The catalog's first template prices a unit at 0.50, as the saved quote's
 * 10 units giving 5.00 show, and the totals asserted below are traced from that. The helpers at
 * the end build the saved quote of 5.00 plus a 10.00 charge that two tests edit.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.widget.ListView;

import com.albevo.documentary.R;
import com.albevo.documentary.common.expview.ExpDisplayView;
import com.albevo.documentary.common.expview.ExpScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import stubserver.Trackings;

import static com.albevo.documentary.activity.AccountScreens.pressDialogButton;
import static org.junit.Assert.assertEquals;

/**
 * A quote made on its form with a product line from the catalog and a new one becomes
 * a tracking with the quote's tasks; an order converted from it joins that tracking; a saved
 * quote is edited (its charges too), keeping its number, and copied.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPriceActivityTest extends FormTest {

    @Test
    public void aQuoteWithTwoProductLinesBecomesATrackingThatItsOrderJoins() throws Exception {
        signInToMain();
        // Position 0 of the customer picker is the customer that the converted order later shows.
        AddPriceActivity_new form = newForm(AddPriceActivity_new.class, 0);
        pickIn(form, "approver", SelectApproverActivity.class, 1);

        // 100 units at 0.50 make 50.00 of the quote's total.
        addCatalogLine(form, "100");

        tapField(form, "prodcut");
        sheet("新建产品");
        AddProductActivity free = follow(form, AddProductActivity.class);
        type(free, R.id.iev_product_name, "电解电容");
        chooseType(free, 1);
        type(free, R.id.iev_unitprice, "1.5");
        type(free, R.id.iev_count, "20");
        save(free);
        ExpDisplayView amount = form.findViewById(R.id.exp_display);
        // The total is 50.00 from the catalog line plus 1.5 × 20 = 30.00 from the new line, so
        // 80.00.
        await(() -> "80.00".equals(amount.getContent()));
        ExpScrollView rootView = form.findViewById(R.id.exp_scrollView);
        // Both the catalog line and the new line must be rows of the product list before saving.
        awaitRowsShown(rootView.findView("prodcut").findViewById(R.id.listView), 2);

        save(form);
        await(form::isFinishing);
        Trackings.Tracking tracking = SERVER.store().trackings().list().get(0);
        Trackings.Document quote = tracking.document("price");
        assertEquals(0, new BigDecimal("80").compareTo(quote.total_amount));
        // Sending the quote goes to member 11, the one signed in, while its approval goes to the
        // approver picked at position 1.
        assertEquals("11", tracking.task("发送报价").assignee());
        assertEquals("12", tracking.task("报价审批").assignee());

        // Converting is asked for with come_from "to_price" and the quote's id, so the order form
        // loads the quote's customer and lines.
        Intent convert = new Intent().putExtra("come_from", "to_price").putExtra("item_id", quote.id());
        AddOrderActivity_new order = open(AddOrderActivity_new.class, convert);
        await(() -> "80.00".equals(((ExpDisplayView) order.findViewById(R.id.exp_display)).getContent()));
        assertEquals("上海远航贸易有限公司", field(order, "customName"));
        // The order also needs a progress template and a finish date before it saves.
        pickIn(order, "schedule", SelectProgressTemplateActivity.class, 0);
        date(order, "finishTime", "2027-01-15");
        save(order);
        await(order::isFinishing);
        // The order is stored in the same tracking as the quote, with the quote's total of 80.
        assertEquals(0, new BigDecimal("80").compareTo(tracking.document("order").total_amount));
        assertEquals("12", tracking.task("订单审批").assignee());
    }

    @Test
    public void anEditedQuoteKeepsItsTrackingAndACopyStartsAnother() throws Exception {
        signInToMain();
        // The quote holds 15.00: 5.00 from its line and 10.00 from its charge.
        Trackings.Document quote = savedQuote();

        AddPriceActivity_new edit = openEdit(quote);
        ExpDisplayView amount = edit.findViewById(R.id.exp_display);
        // 4 more units at 0.50 add 2.00, so saving gives 17.
        addCatalogLine(edit, "4");
        save(edit);
        await(edit::isFinishing);
        assertEquals(0, new BigDecimal("17").compareTo(quote.total_amount));
        // The number given when the quote was first saved stays after editing.
        assertEquals("BJ00001", quote.order_num);

        // A copy is opened with come_from "isCopy" and loads the saved quote's customer and lines.
        AddPriceActivity_new copy = open(AddPriceActivity_new.class, new Intent().putExtra("come_from", "isCopy").putExtra("item_id", quote.id()));
        await(() -> "宁波海信电子有限公司".equals(field(copy, "customName")));
        save(copy);
        await(copy::isFinishing);
        // The copy starts a second tracking rather than joining the first, and carries the edited
        // total of 17.
        assertEquals(2, SERVER.store().trackings().list().size());
        assertEquals(0, new BigDecimal("17").compareTo(SERVER.store().trackings().list().get(1).document("price").total_amount));
    }

    @Test
    public void aSavedChargeIsDeletedFromItsQuote() throws Exception {
        signInToMain();
        Trackings.Document quote = savedQuote();
        AddPriceActivity_new edit = openEdit(quote);
        ExpDisplayView amount = edit.findViewById(R.id.exp_display);
        ExpScrollView rootView = edit.findViewById(R.id.exp_scrollView);
        ListView charges = rootView.findView("premium").findViewById(R.id.listView);
        // Tapping the first charge row opens that charge's screen.
        tap(charges.getAdapter().getView(0, null, charges));
        AddAdditionalCostsActivity charge = follow(edit, AddAdditionalCostsActivity.class);
        tap(charge.findViewById(R.id.ll_delete));
        pressDialogButton("确定");
        // Deleting the 10.00 charge lowers the form's total at once, before the server's
        // confirmation toast.
        assertEquals("5.00", amount.getContent());
        await(() -> "额外费用删除成功".equals(toast()));
        // The stored quote keeps only its 5.00 line.
        assertEquals(0, new BigDecimal("5").compareTo(quote.total_amount));
    }

    /**
     * Opens the quote's form for editing, once its total (5.00 and 10.00 of charges) has come.
     */
    private static AddPriceActivity_new openEdit(Trackings.Document quote) throws Exception {
        AddPriceActivity_new edit = open(AddPriceActivity_new.class, new Intent().putExtra("come_from", "isEdit").putExtra("item_id", quote.id()));
        ExpDisplayView amount = edit.findViewById(R.id.exp_display);
        await(() -> "15.00".equals(amount.getContent()));
        return edit;
    }

    /**
     * A quote saved through its form: one catalog line of 10 (5.00) and a charge of 10.00.
     */
    private static Trackings.Document savedQuote() throws Exception {
        // Position 1 of the customer picker is the customer that the copy test waits for.
        AddPriceActivity_new form = newForm(AddPriceActivity_new.class, 1);
        pickIn(form, "approver", SelectApproverActivity.class, 1);
        addCatalogLine(form, "10");
        tapField(form, "premium");
        AddAdditionalCostsActivity charge = follow(form, AddAdditionalCostsActivity.class);
        type(charge, R.id.iev_cost_item, "运费");
        type(charge, R.id.iev_amount, "10");
        save(charge);
        save(form);
        await(form::isFinishing);
        return SERVER.store().trackings().list().get(0).document("price");
    }
}
