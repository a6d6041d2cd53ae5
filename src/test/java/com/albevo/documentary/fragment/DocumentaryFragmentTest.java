/*
 * Exercises the lists of DocumentaryFragment against trackings seeded in the server store.
 * openList signs in and waits for the first page; rows and row read the inner list of the
 * PullToRefreshListView and its DocumentBean items. Each test acts through the real row views, top
 * bar and popups. Loading, sorting, filtering and paging all query the server again and rebind the
 * list asynchronously, so most checks go through await.
 */
package com.albevo.documentary.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.AddOrderActivity_new;
import com.albevo.documentary.activity.AddPriceActivity_new;
import com.albevo.documentary.activity.DocuBreifActivity;
import com.albevo.documentary.activity.TaskApproveActivity;
import com.albevo.documentary.entity.DocumentBean;
import com.albevo.documentary.event.RefreshTrackingEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import stubserver.Trackings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The documentary tab's quote, sample and order lists, computed by the stand-in from the
 * stored trackings, with their filters and sorts, paging, task galleries and urgent flags.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentaryFragmentTest extends DocumentTest {

    private static ListView rows(DocumentaryFragment list) {
        return list.listView.getRefreshableView();
    }

    /**
     * Takes an adapter position, which counts any header rows.
     */
    private static DocumentBean row(DocumentaryFragment list, int index) {
        return (DocumentBean) rows(list).getItemAtPosition(index);
    }

    @Test
    public void theOrderListShowsTheStoredOrdersAndOpensTheirScreens() throws Exception {
        // The older order was created two days before the other and is listed second: with no sort
        // chosen, rows come newest first, as the assertion below shows.
        Trackings.Tracking older = order("1", "12000", TODAY.minusDays(2), TODAY.plusDays(20));
        order("2", "5000", TODAY, null);
        // A quote is stored too, so the assertion below also shows that the order list leaves
        // other types out.
        document("price", "1", "800", TODAY);
        DocumentaryFragment list = openList("li.na@example.com", R.id.txt_order);
        assertEquals(Arrays.asList("宁波海信电子有限公司", "上海远航贸易有限公司"), customers(rows(list)));
        await(() -> !rows(list).isLayoutRequested());

        // A step of the row's gallery opens its task screen.
        tapStep(rows(list).getChildAt(1), 0);
        Intent task = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(TaskApproveActivity.class.getName(), task.getComponent().getClassName());
        // The task intent carries both the id of the order's 订单审批 task and the tracking's gid.
        assertEquals(older.task("订单审批").id, task.getStringExtra("taskId"));
        assertEquals(older.gid, task.getStringExtra("gid"));

        // The row opens the tracking's brief.
        rows(list).getChildAt(1).findViewById(R.id.layTop).performClick();
        Intent brief = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(DocuBreifActivity.class.getName(), brief.getComponent().getClassName());
        assertEquals(older.gid, brief.getStringExtra("gid"));
        // back_name carries the list's title, 订单.
        assertEquals("订单", brief.getStringExtra("back_name"));

        // 李娜 may create documents: "新建" opens the order form.
        View create = list.topBarView.findViewById(R.id.tv_right);
        assertTrue(create.isShown());
        create.performClick();
        assertEquals(AddOrderActivity_new.class.getName(),
                shadowOf(list.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void filtersAndSortsOfTheServerPickAndOrderTheRows() throws Exception {
        Trackings.Tracking first = document("price", "1", "800", TODAY.minusDays(1));
        document("price", "2", "900", TODAY);
        // Only the earlier quote, customer 1's, is urgent, which the filter below relies on to
        // tell the two apart.
        first.setUrgent(true);
        DocumentaryFragment list = openList("li.na@example.com", R.id.txt_price);
        assertEquals(Arrays.asList("宁波海信电子有限公司", "上海远航贸易有限公司"), customers(rows(list)));

        tap(list.expandTabView, "排序");
        // The sort options open in a popup window, not a dialog, so they are found through the
        // application's latest popup.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "最早创建");
        // 最早创建 reverses the default order, so the earlier quote, customer 1's, comes first.
        await(() -> customers(rows(list)).equals(Arrays.asList("上海远航贸易有限公司", "宁波海信电子有限公司")));

        tap(list.expandTabView, "筛选");
        View filters = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // After 加急 and then 未加急 are tapped and confirmed, only the quote that is not urgent,
        // customer 2's, remains.
        tap(filters, "加急");
        tap(filters, "未加急");
        tap(filters, "确定");
        await(() -> customers(rows(list)).equals(Collections.singletonList("宁波海信电子有限公司")));
    }

    @Test
    public void pagesOnScroll() throws Exception {
        // Sixteen samples are one more than the 15 rows of the first page, so exactly one is left
        // for the next page.
        for (int i = 0; i < 16; i++) {
            document("sample", "1", "100", TODAY);
        }
        DocumentaryFragment list = openList("li.na@example.com", R.id.txt_exp);
        assertEquals(15, customers(rows(list)).size());
        ListView rows = rows(list);
        // Selects the last item before any footer and idles the looper so the list lays out at its
        // end; the scroll listener is then called by hand with the idle state, since no real
        // scroll takes place, and page two loads.
        rows.setSelection(rows.getCount() - rows.getFooterViewsCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.listView.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> customers(rows).size() == 16);
    }

    @Test
    public void theUrgentFlagIsSetAfterConfirmationAndTheRowFollowsTheServer() throws Exception {
        Trackings.Tracking tracking = order("1", "12000", TODAY, null);
        DocumentaryFragment list = openList("li.na@example.com", R.id.txt_order);
        await(() -> !rows(list).isLayoutRequested());
        // ivStatus is the row's urgent icon, and setting the flag needs the dialog's confirmation.
        rows(list).getChildAt(0).findViewById(R.id.ivStatus).performClick();
        tap(latestDialog(), "确定");
        // Waits for the row model to reflect the server's answer, then checks the stored tracking
        // as well.
        await(() -> row(list, 0).urgented);
        assertTrue(tracking.isUrgent());

        // A change made on a task screen reaches the row that opened it.
        await(() -> !rows(list).isLayoutRequested());
        // The task screen is only started, not built; the test completes the task in the store
        // itself and posts RefreshTrackingEvent with the gid, and the row reloads to show the
        // completed status.
        tapStep(rows(list).getChildAt(0), 0);
        SERVER.store().trackings().setStatus(tracking.task("订单审批").id, "completed", TODAY);
        EventBus.getDefault().post(new RefreshTrackingEvent(tracking.gid));
        await(() -> "completed".equals(row(list, 0).task_statuses.get(0).status));
    }

    @Test
    public void aMemberWithoutTheRightCanNeitherFlagNorCreate() throws Exception {
        order("1", "12000", TODAY, null);
        DocumentaryFragment list = openList("zhao.lei@example.com", R.id.txt_order);
        assertFalse(list.topBarView.findViewById(R.id.tv_right).isShown());
        await(() -> !rows(list).isLayoutRequested());
        rows(list).getChildAt(0).findViewById(R.id.ivStatus).performClick();
        // For a member without the right, the create button is hidden and the urgent icon only
        // shows a toast.
        assertEquals("你没有权限操作此功能哦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyListSaysSo() throws Exception {
        DocumentaryFragment list = openList("li.na@example.com", R.id.txt_order);
        // With nothing stored, the list shows its empty-list message.
        assertTrue(find(rows(list).getRootView(), "还没有跟单哦").isShown());
    }

}
