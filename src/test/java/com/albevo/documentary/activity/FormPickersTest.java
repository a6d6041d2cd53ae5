/*
 * Walks a quote form through each picker it opens, making new records from inside them, and reads
 * back the row each pick fills on the form. On a picker the title bar's button opens its add
 * screen, and saving a valid record there closes the picker and fills the form's row. The second
 * test reaches a customer and a catalog product through the pickers' search screens.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.common.expview.ExpDisplayView;
import com.albevo.documentary.common.view.InformationEditView;
import com.albevo.documentary.common.view.InformationSelectView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The pickers a form opens hand their pick back to it: a customer made in the customer
 * picker (with its first contact and settlement), that contact, a second contact made in the
 * contact picker, a currency and an extra charge; with the checks of the add screens.
 */
@RunWith(RobolectricTestRunner.class)
public class FormPickersTest extends FormTest {

    @Test
    public void aNewCustomerWithItsContactsCurrencyAndChargeReachTheForm() throws Exception {
        signInToMain();
        AddPriceActivity_new form = newForm(AddPriceActivity_new.class, -1);
        tapField(form, "customName");
        SelectCustomerActivity customers = follow(form, SelectCustomerActivity.class);
        // The title bar button is only tapped once it shows, after the picker has loaded.
        await(() -> customers.findViewById(R.id.tv_right).isShown());
        // On a picker the title bar's button opens the add screen rather than saving.
        save(customers);
        AddCustomerActivity newCustomer = follow(customers, AddCustomerActivity.class);
        InformationSelectView payment = newCustomer.findViewById(R.id.isv_payment_method);
        // A new customer starts with 月结 as its settlement, which the picker below changes.
        await(() -> "月结".equals(payment.getValue()));
        tap(payment);
        SelectPaymentMethodActivity methods = follow(newCustomer, SelectPaymentMethodActivity.class);
        ListView options = methods.findViewById(R.id.list_view);
        // Row 1 of the settlement options is picked; no row view is needed for the click.
        options.performItemClick(null, 1, 1);
        assertEquals("现结", payment.getValue());
        type(newCustomer, R.id.iev_customer_name, "杭州新港物流有限公司");
        type(newCustomer, R.id.iev_telphone, "0571-8800123");
        save(newCustomer);
        // A customer without a contact is refused first, before the email is checked.
        assertEquals("请输入联系人", toast());
        type(newCustomer, R.id.iev_contact, "刘洋");
        type(newCustomer, R.id.iev_email, "liuyang@");
        save(newCustomer);
        assertEquals("请输入正确的邮箱", toast());
        type(newCustomer, R.id.iev_email, "liuyang@xingang.example");
        save(newCustomer);
        // Saving a valid customer closes the customer picker and puts the new customer on the
        // form.
        await(customers::isFinishing);
        assertEquals("杭州新港物流有限公司", field(form, "customName"));

        tapField(form, "contact");
        SelectContactActivity contacts = follow(form, SelectContactActivity.class);
        // Row 0 is the contact made with the customer.
        pick(contacts, 0);
        assertEquals("刘洋", field(form, "contact"));
        ListView contactRows = ((PullToRefreshListView) contacts.findViewById(R.id.pull_list_view)).getRefreshableView();
        // The header count is skipped so this is the first contact's row.
        View row = contactRows.getAdapter().getView(contactRows.getHeaderViewsCount(), null, contactRows);
        TextView phone = row.findViewById(R.id.idv_telphone).findViewById(R.id.tv_content);
        assertEquals("the 电话 typed is the contact's phone", "0571-8800123", phone.getText().toString());
        tapField(form, "contact");
        contacts = follow(form, SelectContactActivity.class);
        // A fixed copy of the picker, since contacts is reassigned and the lambdas below need a
        // variable that is not.
        SelectContactActivity contactPicker = contacts;
        await(() -> contactPicker.findViewById(R.id.tv_right).isShown());
        save(contacts);
        AddContactActivity newContact = follow(contacts, AddContactActivity.class);
        save(newContact);
        assertEquals("请输入姓名", toast());
        type(newContact, R.id.iev_contact, "陈静");
        type(newContact, R.id.iev_receive_address, "杭州市滨江区");
        save(newContact);
        await(contactPicker::isFinishing);
        // The form shows a contact made here as its name followed by its address in brackets.
        assertEquals("陈静(杭州市滨江区)", field(form, "contact"));

        tapField(form, "coinType");
        pick(follow(form, SelectCurrencyActivity.class), 1);
        assertEquals("USD", field(form, "coinType"));

        tapField(form, "premium");
        AddAdditionalCostsActivity charge = follow(form, AddAdditionalCostsActivity.class);
        type(charge, R.id.iev_cost_item, "运费");
        // An amount with two points is refused on save.
        type(charge, R.id.iev_amount, "12.5.0");
        save(charge);
        assertEquals("请输入正确的金额格式", toast());
        type(charge, R.id.iev_amount, "12.5");
        save(charge);
        assertTrue(charge.isFinishing());
        // The form has no product lines, so its total is the 12.50 charge alone.
        assertEquals("12.50", ((ExpDisplayView) form.findViewById(R.id.exp_display)).getContent());
    }

    @Test
    public void theCustomerAndCatalogSearchesFindByName() throws Exception {
        signInToMain();
        AddPriceActivity_new form = newForm(AddPriceActivity_new.class, -1);
        tapField(form, "customName");
        SelectCustomerActivity customers = follow(form, SelectCustomerActivity.class);
        tap(customers.findViewById(R.id.ll_search));
        SearchActivity customerSearch = follow(customers, SearchActivity.class);
        ((EditText) customerSearch.findViewById(R.id.et_search)).setText("宁波");
        pick(customerSearch, 0);
        assertEquals("宁波海信电子有限公司", field(form, "customName"));
        // Picking from the search also closes the customer picker it came from.
        assertTrue(customers.isFinishing());

        tapField(form, "prodcut");
        sheet("选择已有产品");
        SelectProductActivity catalog = follow(form, SelectProductActivity.class);
        tap(catalog.findViewById(R.id.ll_search));
        SearchActivity productSearch = follow(catalog, SearchActivity.class);
        ((EditText) productSearch.findViewById(R.id.et_search)).setText("C-08");
        pick(productSearch, 0);
        // A product picked from the search opens the line screen straight from the search screen,
        // with the product's name filled in.
        AddProductActivity line = follow(productSearch, AddProductActivity.class);
        InformationEditView name = line.findViewById(R.id.iev_product_name);
        await(() -> "陶瓷电容".equals(name.getValue()));
    }
}
