package com.albevo.documentary.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.content.Intent;
import android.widget.ListView;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.HomeActivity;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.time.LocalDate;

import stubserver.DocumentLines;
import stubserver.Trackings;

/**
 * Base of the tests of the older generation of screens (HomeActivity and the screens behind it),
 * which the app reaches from a push tap while signed in.
 */
public abstract class OlderScreens extends MainTabTest {
    /**
     * Signs 李娜 in through the login screen (organisation 1, paid), then opens HomeActivity as a
     * push tap does, on the session that the login stored.
     */
    static HomeActivity home() throws Exception {
        // Only the session that the login stores is used. The intent it returns is ignored.
        login("13800000001");
        // A plain intent opens HomeActivity, with no extras, as a push tap does.
        return Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
    }

    /**
     * An order of 1,000.00 for customer 1, owned and approved by 李娜 (member 11), with one product
     * line and a note too long for its row.
     */
    static Trackings.Tracking order() {
        Trackings.Document order = new Trackings.Document("order");
        order.customer_id = "1";
        order.member_id = "11";
        // The approver is the owner, so the signed-in member can approve or refuse from the
        // timeline.
        order.approver_id = "11";
        order.total_amount = new BigDecimal("1000");
        order.delivery_date = LocalDate.now().plusDays(20);
        // The note is longer than its row shows, so tapping it opens the full text.
        order.note = "请在发货前确认包装的颜色和每箱的数量，并拍照发给客户确认";
        DocumentLines.Product cup = new DocumentLines.Product("不锈钢水杯", "10", "100");
        cup.type_name = "杯具";
        // This field's value is what the product screen is checked for.
        cup.fields.put("容量", "500ml");
        order.products.add(cup);
        return SERVER.store().trackings().create(order);
    }

    /**
     * The view of the tracking tab's list of this kind, once it is there.
     */
    static View trackingList(HomeActivity home, Class<? extends Fragment> kind) throws Exception {
        TrackingFragment tracking = null;
        // If more than one TrackingFragment exists, the last one is used.
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof TrackingFragment) {
                tracking = (TrackingFragment) tab;
            }
        }
        final TrackingFragment tabs = tracking;
        // The child list stays null until the tab has attached its lists.
        await(() -> tabs.getChildFragmentManager().getFragments() != null);
        for (Fragment list : tabs.getChildFragmentManager().getFragments()) {
            if (kind.isInstance(list)) {
                return list.getView();
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    /**
     * Runs the app until a pull-to-refresh list shows rows.
     */
    static ListView rows(View screen, int listId) throws Exception {
        final ListView list = ((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView();
        // The wait counts data rows only, so a footer alone does not end it.
        await(() -> list.getCount() - list.getFooterViewsCount() > 0);
        return list;
    }
}
