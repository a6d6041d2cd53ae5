/*
 * Drives the tracking brief screen under Robolectric against trackings seeded through
 * SERVER.store(). Each test seeds the store, then openBrief signs in through openList, taps the
 * first list row and builds a real DocuBreifActivity from the intent that row started. tab reads a
 * fragment from the pager's adapter and timeline reads the row models of a tab's list, so both
 * rely on openBrief having waited for the adapter and for the first tab's content. Mostly the
 * tests check the intents the brief starts and their extras; a screen is built anew only where
 * fresh server state must be read.
 */
package com.albevo.documentary.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.DocuBreifActivity;
import com.albevo.documentary.activity.DocuDetailsActivity;
import com.albevo.documentary.activity.TaskApproveActivity;
import com.albevo.documentary.adapter.ViewPagerFragmentAdapter;
import com.albevo.documentary.entity.DocumentaryDynamicEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.DocumentLines;
import stubserver.Trackings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tracking's brief (DocuBreifActivity), one tab per document that the stand-in stores for
 * it, with each document's fields, task gallery, note and the tracking's timeline; urgent, delete
 * and share.
 */
@RunWith(RobolectricTestRunner.class)
public class DocuBreifTest extends DocumentTest {

    /**
     * An order with a note and a product, and a quote made in the same tracking.
     */
    private static Trackings.Tracking orderWithQuote() {
        // The order is created first and the quote is then added to the tracking that create
        // returned, so both documents share one tracking; the first test expects the quote on tab
        // 1.
        Trackings.Document order = new Trackings.Document("order");
        order.customer_id = "1";
        order.member_id = "11";
        order.approver_id = "12";
        order.note = "请按样品颜色生产";
        order.products.add(new DocumentLines.Product("蓝色马克杯", "12.5", "100"));
        Trackings.Tracking tracking = SERVER.store().trackings().create(order);
        // The returned tracking is what tests later query for task ids, the gid and the urgent
        // flag after the screen has acted.
        return SERVER.store().trackings().add(tracking, quote());
    }

    /**
     * Carries the same customer, owner and approver ids as the order, but no lines and no note, so
     * its tab is recognised only by the number the server gives it.
     */
    private static Trackings.Document quote() {
        Trackings.Document quote = new Trackings.Document("price");
        quote.customer_id = "1";
        quote.member_id = "11";
        quote.approver_id = "12";
        return quote;
    }

    /**
     * Opens the brief of the order list's first row, as the member taps it.
     */
    private static DocuBreifActivity openBrief(String account) throws Exception {
        // Defaults to the order list, where the tracking from orderWithQuote is the single row.
        return openBrief(account, R.id.txt_order);
    }

    /**
     * Opens the brief of the first row of the list this entry of the documentary tab opens.
     */
    private static DocuBreifActivity openBrief(String account, int entry) throws Exception {
        DocumentaryFragment list = openList(account, entry);
        // Waits for layout so that getChildAt(0) returns a bound row view; before the first layout
        // pass the ListView has no child views and the lookup would yield null.
        await(() -> !list.listView.getRefreshableView().isLayoutRequested());
        list.listView.getRefreshableView().getChildAt(0).findViewById(R.id.layTop).performClick();
        DocuBreifActivity brief = follow(list.getActivity(), DocuBreifActivity.class);
        // Returns only once the pager has an adapter and the first tab has bound its 编号 field, so
        // callers may read tab(brief, 0) at once; later tabs may still be loading, which is why
        // the tests wait again for tab 1.
        await(() -> ((ViewPager) brief.findViewById(R.id.viewPager)).getAdapter() != null && find(tab(brief, 0).getView(), "编号") != null);
        return brief;
    }

    /**
     * Reads the fragment through the adapter's getItem; both casts hold only while the pager uses
     * a ViewPagerFragmentAdapter whose items are DocuBreifFragment instances.
     */
    private static DocuBreifFragment tab(DocuBreifActivity brief, int index) {
        ViewPager pager = (ViewPager) brief.findViewById(R.id.viewPager);
        return (DocuBreifFragment) ((ViewPagerFragmentAdapter) pager.getAdapter()).getItem(index);
    }

    /**
     * The descriptions of the timeline below a tab's header.
     */
    private static List<String> timeline(DocuBreifFragment tab) {
        ListView list = tab.listView.getRefreshableView();
        List<String> entries = new ArrayList<>();
        // Skips the header rows and any footer, so that only timeline entries are cast; with 2
        // headers, 3 entries and 1 footer, getCount is 6 and i runs from 2 to 4.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            entries.add(((DocumentaryDynamicEntity) list.getItemAtPosition(i)).description);
        }
        return entries;
    }

    @Test
    public void showsEachDocumentOfTheTrackingWithItsStepsNoteAndTimeline() throws Exception {
        Trackings.Tracking tracking = orderWithQuote();
        DocuBreifActivity brief = openBrief("li.na@example.com");
        View order = tab(brief, 0).getView();
        // The first stored order is expected to carry the number DD00001, and its note is shown on
        // the first tab.
        assertTrue(find(order, "DD00001").isShown());
        assertTrue(find(order, "请按样品颜色生产").isShown());
        // The 销售 field is not in the view until 展开更多 is tapped, and is shown after the tap.
        assertFalse(find(order, "销售") != null);
        tap(order, "展开更多");
        assertTrue(find(order, "销售").isShown());

        // The gallery's step opens its task screen; "查看详情" the document's details.
        tapStep(order, 0);
        // getNextStartedActivity takes the next intent from Robolectric's queue of started
        // activities, so each tap is checked right after it and the queue stays in step with the
        // taps.
        Intent task = shadowOf(brief).getNextStartedActivity();
        assertEquals(TaskApproveActivity.class.getName(), task.getComponent().getClassName());
        // The first gallery step of an order tracking is its 订单审批 task, whose id travels as
        // taskId.
        assertEquals(tracking.task("订单审批").id, task.getStringExtra("taskId"));
        tap(order, "查看详情");
        Intent details = shadowOf(brief).getNextStartedActivity();
        assertEquals(DocuDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("order", details.getStringExtra("docu_type"));

        // The quote's tab lists the tracking's quotes.
        tap(brief.findViewById(R.id.layTabView), "报价单");
        // Tapping the tab label moves the pager to index 1; that tab's content loads afterwards,
        // hence the await for the quote's number.
        assertEquals(1, ((ViewPager) brief.findViewById(R.id.viewPager)).getCurrentItem());
        await(() -> find(tab(brief, 1).getView(), "BJ00001") != null);

        // Urgent after confirmation; the timeline tells of it.
        brief.findViewById(R.id.ivJiaJi).performClick();
        tap(latestDialog(), "确定");
        // Waits on the flag stored on the server, because the request is sent only after the
        // confirm button and completes asynchronously.
        await(tracking::isUrgent);
        brief.finish();
        // The brief is opened again so that its timeline is fetched after the flag was set.
        DocuBreifActivity again = openBrief("li.na@example.com");
        await(() -> timeline(tab(again, 0)).contains("将跟单设为加急"));
    }

    @Test
    public void aRequotedTrackingIsOneQuoteRowWhoseQuoteTabOpensTheNewerQuoteAndEachVersionRowItsOwn() throws Exception {
        // The tracking now holds one order and two quotes, first being the older quote.
        Trackings.Tracking tracking = orderWithQuote();
        Trackings.Document first = tracking.document("price");
        Trackings.Document requote = quote();
        SERVER.store().trackings().add(tracking, requote);
        // The quote list still has a single row for the tracking, not one row per quote.
        assertEquals(1, customers(openList("li.na@example.com", R.id.txt_price).listView.getRefreshableView()).size());

        DocuBreifActivity brief = openBrief("li.na@example.com", R.id.txt_price);
        // Three documents but two tabs, order and quote, since both quote versions share the quote
        // tab.
        assertEquals(2, ((ViewPager) brief.findViewById(R.id.viewPager)).getAdapter().getCount());
        tap(brief.findViewById(R.id.layTabView), "报价单");
        // The quote tab shows the newer number BJ00002; its txtDocuDetails opens the requote by id
        // as tab_id, while tapping the older number BJ00001 opens the first quote.
        await(() -> find(tab(brief, 1).getView(), "BJ00002") != null);
        tab(brief, 1).getView().findViewById(R.id.txtDocuDetails).performClick();
        assertEquals(requote.id(), shadowOf(brief).getNextStartedActivity().getStringExtra("tab_id"));
        tap(tab(brief, 1).getView(), "BJ00001");
        assertEquals(first.id(), shadowOf(brief).getNextStartedActivity().getStringExtra("tab_id"));
    }

    @Test
    public void aDeletedTrackingLeavesTheListsAndItsNoticeNoLongerOpensIt() throws Exception {
        Trackings.Tracking tracking = orderWithQuote();
        DocuBreifActivity brief = openBrief("li.na@example.com");
        // tv_right opens a menu dialog, and its 删除 item asks for confirmation in a second dialog,
        // so latestDialog is read once for each.
        brief.findViewById(R.id.tv_right).performClick();
        tap(latestDialog(), "删除");
        tap(latestDialog(), "确定");
        // The brief finishes itself once the deletion has gone through.
        await(brief::isFinishing);

        DocumentaryFragment orders = openList("li.na@example.com", R.id.txt_order);
        assertTrue(customers(orders.listView.getRefreshableView()).isEmpty());
        // A screen opened for it afterwards, as from an earlier notice, hears that it is gone.
        Intent fromNotice = new Intent(orders.getActivity(), DocuBreifActivity.class).putExtra("gid", tracking.gid);
        Robolectric.buildActivity(DocuBreifActivity.class, fromNotice).setup();
        // showedToast matches any toast shown so far, not only the latest one.
        await(() -> ShadowToast.showedToast("该跟单已被删除"));
    }

    @Test
    public void aMemberWithoutTheRightMayOnlyShareAndNothingIsSent() throws Exception {
        Trackings.Tracking tracking = orderWithQuote();
        DocuBreifActivity brief = openBrief("zhao.lei@example.com");
        // Without the right, the urgent icon only shows a toast, and the stored flag stays unset.
        brief.findViewById(R.id.ivJiaJi).performClick();
        assertEquals("你没有权限操作此功能哦~", ShadowToast.getTextOfLatestToast());
        assertFalse(tracking.isUrgent());

        brief.findViewById(R.id.tv_right).performClick();
        // This member's menu has no 删除 item; 分享 opens a channel dialog, and choosing 微信 ends in a
        // toast saying no share service is connected and nothing was sent.
        assertNull(find(latestDialog(), "删除"));
        tap(latestDialog(), "分享");
        tap(latestDialog(), "微信");
        assertEquals("未连接分享服务，没有发送任何内容", ShadowToast.getTextOfLatestToast());
    }
}
