package com.albevo.documentary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.albevo.documentary.R;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.expview.ExpDateView;
import com.albevo.documentary.common.expview.ExpScrollView;
import com.albevo.documentary.common.expview.ExpSelectInfoView;
import com.albevo.documentary.common.view.InformationEditView;
import com.albevo.documentary.fragment.MainTabTest;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests of the quote, sample and order forms and the pickers they open: the member
 * signs in and the main screen starts (it keeps the session and the organisation's number
 * precision); each screen a tap starts is then built from the intent it started, and lists are
 * awaited with the app's clock running.
 */
abstract class FormTest extends MainTabTest {

    /**
     * Signs in as 李娜 (member 11 of the paid organisation 1) and starts the main screen.
     */
    static void signInToMain() throws Exception {
        // Forms need the organisation's number precision, which the main screen loads; nothing is
        // opened before it is set.
        Robolectric.buildActivity(MainActivity.class, login("13800000001")).setup();
        await(() -> AppConfig.precisionEntity != null);
    }

    /**
     * Opens a new form and, once its defaults have come, picks the customer at this position of
     * the customer picker (none when negative).
     */
    static <A extends Activity> A newForm(Class<A> type, int customer) throws Exception {
        A form = open(type, new Intent());
        // The currency reads CNY only once the form's defaults have come back, so fields are
        // tapped after that load.
        await(() -> "CNY".equals(field(form, "coinType")));
        if (customer >= 0) {
            tapField(form, "customName");
            pick(follow(form, SelectCustomerActivity.class), customer);
        }
        return form;
    }

    /**
     * Taps a form's field and picks the row at this position in the picker it opens.
     */
    static void pickIn(Activity form, String field, Class<? extends Activity> picker, int position) throws Exception {
        tapField(form, field);
        pick(follow(form, picker), position);
    }

    /**
     * Adds a product line to a form from the catalog's first template, with this quantity.
     */
    static void addCatalogLine(Activity form, String quantity) throws Exception {
        tapField(form, "prodcut");
        sheet("选择已有产品");
        SelectProductActivity catalog = follow(form, SelectProductActivity.class);
        pick(catalog, 0);
        AddProductActivity line = follow(catalog, AddProductActivity.class);
        InformationEditView name = line.findViewById(R.id.iev_product_name);
        // The product name fills in from the picked template after a load; the quantity is typed
        // only then.
        await(() -> !name.getValue().isEmpty());
        type(line, R.id.iev_count, quantity);
        save(line);
        // Saving the line also closes the catalog, back to the form.
        await(catalog::isFinishing);
    }

    /**
     * Picks a product type for a line: the first parent type, opened, then its child at this
     * position.
     */
    static void chooseType(AddProductActivity line, int child) throws Exception {
        tap(line.findViewById(R.id.isv_product_type));
        SelectProductTypeActivity types = follow(line, SelectProductTypeActivity.class);
        ListView parents = ((PullToRefreshListView) types.findViewById(R.id.pull_list_view)).getRefreshableView();
        // The count must exceed the footer views alone, so at least one real row has loaded.
        await(() -> parents.getAdapter() != null && parents.getAdapter().getCount() > parents.getFooterViewsCount());
        int row = parents.getHeaderViewsCount();
        // Tapping the parent row expands it; its view is built again to reach the child list
        // inside.
        tap(parents.getAdapter().getView(row, null, parents));
        ListView children = ((View) parents.getAdapter().getView(row, null, parents)).findViewById(R.id.list_view);
        children.performItemClick(null, child, child);
        // Runs the work the child click posted before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <A extends Activity> A open(Class<A> type, Intent intent) {
        A screen = Robolectric.buildActivity(type, intent).setup().get();
        // Runs posted main-thread work, so the screen's first tasks have run before a test uses
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Builds the screen that this one started last, checking it is of this type.
     */
    static <A extends Activity> A follow(Activity from, Class<A> type) {
        // Taking the intent removes it from the queue, so each started screen can be followed only
        // once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    /**
     * Taps the row of a form field defined in the form's JSON.
     */
    static void tapField(Activity form, String field) {
        ExpScrollView rootView = form.findViewById(R.id.exp_scrollView);
        // The field's own view may not carry the click listener, so the first view that does is
        // tapped; none found means tapping null fails.
        tap(clickable(rootView.findView(field)));
    }

    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void save(Activity screen) {
        tap(screen.findViewById(R.id.tv_right));
    }

    /**
     * Waits for a picker's list to load this row, then taps it.
     */
    static void pick(Activity picker, int position) throws Exception {
        ListView list = ((PullToRefreshListView) picker.findViewById(R.id.pull_list_view)).getRefreshableView();
        // The count includes headers and footers: position 1 with one header and one footer needs
        // more than 3 items.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > position + list.getHeaderViewsCount() + list.getFooterViewsCount());
        int row = position + list.getHeaderViewsCount();
        // Passes the adapter's item id, as the list itself would on a real tap.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses the item with this text on the action sheet shown last.
     */
    static void sheet(String text) {
        // Only the latest dialog's window is searched for the text.
        View item = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull("no sheet item " + text, item);
        tap(item);
    }

    /**
     * The content of a select row of a form.
     */
    static String field(Activity form, String field) {
        ExpScrollView rootView = form.findViewById(R.id.exp_scrollView);
        return ((ExpSelectInfoView) rootView.findView(field)).getContent();
    }

    /**
     * Sets a date row of a form, as its date picker does.
     */
    static void date(Activity form, String field, String day) {
        ExpScrollView rootView = form.findViewById(R.id.exp_scrollView);
        ((ExpDateView) rootView.findView(field)).setContent(day);
    }

    /**
     * Sets the text directly, with no key events.
     */
    static void type(Activity screen, int id, String text) {
        ((InformationEditView) screen.findViewById(id)).getContentText().setText(text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Depth first, the first view with a click listener, or null when there is none.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
