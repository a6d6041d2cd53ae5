/*
 * Signs in, switches to the documentary tab and follows its product and customer entries. The
 * product entry's intent builds a real SelectProductActivity, whose first template row opens an
 * AddProductActivity that is read once its fields fill. The customer entry is checked only by the
 * class its intent names. The same MainActivity serves both entries, so the main looper is idled
 * before each of them is tapped.
 */
package com.albevo.documentary.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.AddProductActivity;
import com.albevo.documentary.activity.MainActivity;
import com.albevo.documentary.activity.SelectCustomerActivity;
import com.albevo.documentary.activity.SelectProductActivity;
import com.albevo.documentary.common.view.InformationEditView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The documentary tab's product entry opens the catalog, whose template opens
 * read-only; its customer entry opens the customer list.
 */
@RunWith(RobolectricTestRunner.class)
public class GDWFragmentTest extends MainTabTest {

    @Test
    public void theProductEntryShowsTheCatalogsTemplatesAndTheCustomerEntryTheCustomers() throws Exception {
        MainActivity main = signIn("13800000001");
        main.findViewById(R.id.ll_documentary).performClick();
        // Idling runs the work queued by the tab switch, so the entries are in place before they
        // are tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.txt_product).performClick();
        Intent catalogIntent = shadowOf(main).getNextStartedActivity();
        SelectProductActivity catalog = Robolectric.buildActivity(SelectProductActivity.class, catalogIntent).setup().get();
        ListView templates = ((PullToRefreshListView) catalog.findViewById(R.id.pull_list_view)).getRefreshableView();
        // Waits until the adapter holds at least one row beyond the footer, that is, until a
        // template has arrived from the server.
        await(() -> templates.getAdapter() != null && templates.getAdapter().getCount() > templates.getFooterViewsCount());
        // Position 1, not 0, is clicked to reach the first template, which puts one header row
        // before it.
        templates.performItemClick(null, 1, 1);
        AddProductActivity template = Robolectric.buildActivity(AddProductActivity.class, shadowOf(catalog).getNextStartedActivity()).setup().get();
        InformationEditView name = template.findViewById(R.id.iev_product_name);
        // The name fills asynchronously from the template, and the hidden tv_right leaves this
        // read-only view with no top-bar action.
        await(() -> "陶瓷电容".equals(name.getValue()));
        assertEquals(View.GONE, template.findViewById(R.id.tv_right).getVisibility());

        // Idling again settles main's queued work before the second entry is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.txt_customer).performClick();
        assertEquals(SelectCustomerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
