package com.albevo.documentary.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.DocumentActivity;
import com.albevo.documentary.activity.MainActivity;
import com.albevo.documentary.entity.DocumentBean;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubserver.Trackings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests of the documentary screens: the quote, sample and order lists that the
 * documentary tab opens, the search, a tracking's brief and a document's details.
 */
public abstract class DocumentTest extends MainTabTest {

    /**
     * Signs in, taps this entry of the documentary tab (R.id.txt_price, txt_exp or txt_order) and
     * starts the list it opens; returns the list once its first page has arrived.
     */
    static DocumentaryFragment openList(String account, int entry) throws Exception {
        MainActivity main = signIn(account);
        main.findViewById(entry).performClick();
        DocumentActivity screen = follow(main, DocumentActivity.class);
        DocumentaryFragment list = (DocumentaryFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragDocu);
        // hasLoadedOnce is set once the first page has arrived; reading rows before that would see
        // an empty list.
        await(() -> list.hasLoadedOnce);
        return list;
    }

    /**
     * Starts the screen that this one started, as Android would.
     */
    static <A extends Activity> A follow(Activity from, Class<A> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checking the class first fails with the expected and actual screens, not with a later
        // cast error.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, as a real launch would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Taps a step of the task gallery in this view (a row of a list, or a brief's header).
     */
    static void tapStep(View view, int index) {
        Gallery gallery = (Gallery) view.findViewById(R.id.gallery);
        // getChildAt counts only visible children, so the adapter index is shifted by the first
        // visible position. For example, step 3 with the first visible step at 2 is child 1.
        gallery.getChildAt(index - gallery.getFirstVisiblePosition()).findViewById(R.id.ivStep).performClick();
    }

    static View latestDialog() {
        // Only the most recently shown dialog is reached, so a second dialog must be opened before
        // it is tapped.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static List<String> customers(ListView list) {
        List<String> names = new ArrayList<>();
        // Headers and the footer, such as a loading row, are skipped so every item read is a
        // DocumentBean.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            names.add(((DocumentBean) list.getItemAtPosition(i)).customer_name);
        }
        return names;
    }

    /**
     * A quote or sample of organisation 1 owned by 李娜 (member 11), approved by 王伟 (member 12).
     */
    static Trackings.Tracking document(String type, String customerId, String amount, LocalDate createdOn) {
        // The tracking holds only this document. Member and approver are fixed, while customer,
        // amount and creation date vary per call.
        Trackings.Document document = new Trackings.Document(type);
        document.customer_id = customerId;
        document.member_id = "11";
        document.approver_id = "12";
        document.total_amount = new BigDecimal(amount);
        document.created_on = createdOn;
        return SERVER.store().trackings().create(document);
    }
}
