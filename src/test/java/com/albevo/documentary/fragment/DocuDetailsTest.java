/*
 * Checks the document details screen against one stored order, for a member inside the document
 * and for one outside it. storeOrder seeds the order, and openDetails reaches DocuDetailsActivity
 * the way a member does: list row, then brief, then 查看详情, building each screen from the intent the
 * previous one started. Each test then reads the expandable form and the display area and checks
 * the intents the screen starts.
 */
package com.albevo.documentary.fragment;

import android.content.Intent;
import android.view.View;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.AddOrderActivity_new;
import com.albevo.documentary.activity.AddProductActivity;
import com.albevo.documentary.activity.DocuBreifActivity;
import com.albevo.documentary.activity.DocuDetailsActivity;
import com.albevo.documentary.common.expview.ExpScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import stubserver.DocumentLines;
import stubserver.Trackings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A document's details (DocuDetailsActivity) from the stand-in's {type}/{id}/for_edit, shown
 * through the form definition of its type, with its products, extra charges and total, and the
 * edit and copy menu.
 */
@RunWith(RobolectricTestRunner.class)
public class DocuDetailsTest extends DocumentTest {

    /**
     * Opens the details of the only order from its brief, as the member reaches them.
     */
    private static DocuDetailsActivity openDetails(String account) throws Exception {
        // Each await comes before the next lookup because the list rows, the brief's button and
        // the form all load asynchronously; the last await waits for customer 1's name in the
        // form, which shows the details are bound.
        DocumentaryFragment list = openList(account, R.id.txt_order);
        await(() -> !list.listView.getRefreshableView().isLayoutRequested());
        list.listView.getRefreshableView().getChildAt(0).findViewById(R.id.layTop).performClick();
        DocuBreifActivity brief = follow(list.getActivity(), DocuBreifActivity.class);
        await(() -> find(brief.getWindow().getDecorView(), "查看详情") != null);
        tap(brief.getWindow().getDecorView(), "查看详情");
        DocuDetailsActivity details = follow(brief, DocuDetailsActivity.class);
        await(() -> find(details.findViewById(R.id.exp_scrollView), "上海远航贸易有限公司") != null);
        return details;
    }

    /**
     * The stored total matches the lines: 12.5 × 100 = 1250, plus 5 × 10 = 50, plus 30 freight,
     * gives 1330, which the display shows as 1330.00.
     */
    private static void storeOrder() {
        Trackings.Document order = new Trackings.Document("order");
        order.customer_id = "1";
        order.member_id = "11";
        order.approver_id = "12";
        order.total_amount = new BigDecimal("1330");
        order.products.add(new DocumentLines.Product("蓝色马克杯", "12.5", "100"));
        order.products.add(new DocumentLines.Product("玻璃杯", "5", "10"));
        order.extra_charges.add(new DocumentLines.ExtraCharge("运费", "30"));
        SERVER.store().trackings().create(order);
    }

    @Test
    public void showsTheOrderWithItsProductsChargesAndTotalAndOffersEditAndCopy() throws Exception {
        storeOrder();
        DocuDetailsActivity details = openDetails("li.na@example.com");
        View form = details.findViewById(R.id.exp_scrollView);
        assertNotNull(find(form, "DD00001"));
        assertNotNull(find(form, "运费"));
        assertNotNull(find(details.findViewById(R.id.exp_display), "1330.00"));
        // The product list sits inside the form view keyed "prodcut"; both lines must be laid out
        // before one is tapped by name.
        awaitRowsShown(((ExpScrollView) form).findView("prodcut").findViewById(R.id.listView), 2);

        tap(form, "蓝色马克杯");
        Intent product = shadowOf(details).getNextStartedActivity();
        assertEquals(AddProductActivity.class.getName(), product.getComponent().getClassName());
        // For the document's own member the product opens in show mode with deshide false; the
        // outsider test expects true.
        assertEquals("show", product.getStringExtra("opreate_type"));
        assertFalse(product.getBooleanExtra("deshide", true));

        details.findViewById(R.id.tv_right).performClick();
        tap(latestDialog(), "编辑");
        // 编辑 starts the order form with come_from isEdit and item_id 1; the menu is opened again
        // before 复制并新建 is chosen.
        Intent edit = shadowOf(details).getNextStartedActivity();
        assertEquals(AddOrderActivity_new.class.getName(), edit.getComponent().getClassName());
        assertEquals("isEdit", edit.getStringExtra("come_from"));
        assertEquals("1", edit.getStringExtra("item_id"));
        details.findViewById(R.id.tv_right).performClick();
        tap(latestDialog(), "复制并新建");
        assertEquals("isCopy", shadowOf(details).getNextStartedActivity().getStringExtra("come_from"));
    }

    @Test
    public void amountsAreHiddenFromAMemberOutsideTheDocumentWhoMayNeitherEditNorCopy() throws Exception {
        storeOrder();
        DocuDetailsActivity details = openDetails("zhao.lei@example.com");
        // For the outsider the amounts read ****, the menu button is hidden, and products open
        // with deshide true.
        assertNotNull(find(details.findViewById(R.id.exp_display), "****"));
        assertFalse(details.findViewById(R.id.tv_right).isShown());
        tap(details.findViewById(R.id.exp_scrollView), "蓝色马克杯");
        assertTrue(shadowOf(details).getNextStartedActivity().getBooleanExtra("deshide", false));
    }
}
