/*
 * Checks the product-line screen both as a form opens it from a product row and as opened
 * directly: an existing line reloads its quantity and is changed or deleted while the form's total
 * follows, and the screen refuses a line without a type or with a malformed price.
 */
package com.albevo.documentary.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.widget.ListView;

import com.albevo.documentary.R;
import com.albevo.documentary.common.expview.ExpDisplayView;
import com.albevo.documentary.common.expview.ExpScrollView;
import com.albevo.documentary.common.view.InformationEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.albevo.documentary.activity.AccountScreens.pressDialogButton;
import static org.junit.Assert.assertEquals;

/**
 * A form's product line opens again for editing or deleting; its screen's checks and the
 * organisation's decimals (cost_set 4 for prices, count_set 0 for quantities).
 */
@RunWith(RobolectricTestRunner.class)
public class AddProductActivityTest extends FormTest {

    @Test
    public void aLineIsEditedAndDeletedFromTheForm() throws Exception {
        signInToMain();
        AddPriceActivity_new form = newForm(AddPriceActivity_new.class, -1);
        addCatalogLine(form, "10");
        addCatalogLine(form, "20");
        ExpDisplayView amount = form.findViewById(R.id.exp_display);
        // Two catalog lines at 0.50 a unit: 10 gives 5.00 and 20 gives 10.00.
        assertEquals("15.00", amount.getContent());

        AddProductActivity line = openLine(form, 0);
        InformationEditView count = line.findViewById(R.id.iev_count);
        // The line's saved quantity must have loaded before it is overwritten.
        await(() -> "10".equals(count.getValue()));
        type(line, R.id.iev_count, "30");
        save(line);
        // Raising the 10 to 30 adds 10.00 to the 15.00.
        await(() -> "25.00".equals(amount.getContent()));

        line = openLine(form, 0);
        InformationEditView name = line.findViewById(R.id.iev_product_name);
        // Delete is only pressed once the line's data has loaded.
        await(() -> !name.getValue().isEmpty());
        tap(line.findViewById(R.id.ll_delete));
        pressDialogButton("确定");
        await(() -> "15.00".equals(amount.getContent()));
    }

    @Test
    public void aLineNeedsItsTypeAndAPriceWithinTheOrganisationsDecimals() throws Exception {
        signInToMain();
        // Opened directly with an order type and editing allowed, the screen needs no form behind
        // it.
        Intent intent = new Intent().putExtra("opreate_type", "Order").putExtra("canedit", true);
        AddProductActivity line = open(AddProductActivity.class, intent);
        type(line, R.id.iev_product_name, "定制线圈");
        save(line);
        assertEquals("请选择产品类型", toast());

        Editable price = ((InformationEditView) line.findViewById(R.id.iev_unitprice)).getContentText().getText();
        Editable count = ((InformationEditView) line.findViewById(R.id.iev_count)).getContentText().getText();
        // Characters are appended one at a time, as typing would, so the fields' input limits
        // apply to each.
        for (char c : "0.123456".toCharArray()) {
            price.append(c);
        }
        for (char c : "2.5".toCharArray()) {
            count.append(c);
        }
        // With 4 decimals for prices the fifth and sixth decimals are dropped; with 0 for
        // quantities the digit after the point is dropped and the point stays.
        assertEquals("0.1234", price.toString());
        assertEquals("2.", count.toString());
        chooseType(line, 0);
        // Set at once, the doubled point reaches the save check, which refuses it.
        type(line, R.id.iev_unitprice, "1..2");
        save(line);
        assertEquals("请输入正确的金额格式", toast());
    }

    /**
     * Taps a product row of a form, which opens the line's screen.
     */
    private static AddProductActivity openLine(Activity form, int position) {
        ExpScrollView rootView = form.findViewById(R.id.exp_scrollView);
        ListView rows = rootView.findView("prodcut").findViewById(R.id.listView);
        tap(rows.getAdapter().getView(position, null, rows));
        return follow(form, AddProductActivity.class);
    }
}
