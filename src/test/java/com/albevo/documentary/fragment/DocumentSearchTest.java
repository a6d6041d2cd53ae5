/*
 * Tests the document search screen launched from a list. openSearch taps the list's search icon
 * and builds SearchActivity from the started intent, results reads its result rows, and type sets
 * the query text. Setting the text alone starts a query, and the tests wait until the result rows
 * match. Opening a result records the tracking in a history kept per signed-in member, which later
 * searches read back.
 */
package com.albevo.documentary.fragment;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.DocuBreifActivity;
import com.albevo.documentary.activity.SearchActivity;
import com.albevo.documentary.model.SearchDBModel;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubserver.DocumentLines;
import stubserver.Trackings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search of a document list (SearchActivity type "3"), answered by the stand-in from the
 * stored trackings, with the search history of the signed-in member in the organisation.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentSearchTest extends DocumentTest {

    /**
     * Opens the search from the list's search bar.
     */
    private static SearchActivity openSearch(DocumentaryFragment list) {
        list.getView().findViewById(R.id.iv_search).performClick();
        Intent intent = shadowOf(list.getActivity()).getNextStartedActivity();
        // Fails early if the search icon started a search of a type other than 3.
        assertEquals("3", intent.getStringExtra("type"));
        // Each call builds a new SearchActivity, so a later call reads the history that earlier
        // screens saved.
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static ListView results(SearchActivity search) {
        return ((PullToRefreshListView) search.findViewById(R.id.pull_list_view)).getRefreshableView();
    }

    /**
     * No submit follows; the awaits after each call rely on the text change alone to run the
     * search.
     */
    private static void type(SearchActivity search, String query) {
        ((EditText) search.findViewById(R.id.et_search)).setText(query);
    }

    @Test
    public void findsByCustomerOrProductSpecOpensTheBriefAndKeepsTheMembersHistory() throws Exception {
        DocumentLines.Product resistor = new DocumentLines.Product("贴片电阻", "0.5", "100");
        // The spec is found only through the product's fields, not through the customer name, so
        // searching 0603 tests matching on product lines.
        resistor.fields.put("规格", "0603");
        // The line is added to the stored order document after the tracking has been created,
        // before any search runs.
        order("1", "12000", TODAY, null).document("order").products.add(resistor);
        Trackings.Tracking wanted = order("2", "5000", TODAY, null);
        DocumentaryFragment list = openList("li.na@example.com", R.id.txt_order);
        SearchActivity search = openSearch(list);
        type(search, "宁波");
        // The query is the start of customer 2's name, so only that tracking matches.
        await(() -> customers(results(search)).equals(Collections.singletonList("宁波海信电子有限公司")));
        await(() -> !results(search).isLayoutRequested());
        results(search).getChildAt(0).findViewById(R.id.layTop).performClick();
        Intent brief = shadowOf(search).getNextStartedActivity();
        assertEquals(DocuBreifActivity.class.getName(), brief.getComponent().getClassName());
        // The result row passes the tracking's gid to the brief; this open is what adds the
        // tracking to the history.
        assertEquals(wanted.gid, brief.getStringExtra("gid"));
        type(search, "0603");
        // The spec query finds customer 1's order through its product line alone.
        await(() -> customers(results(search)).equals(Collections.singletonList("上海远航贸易有限公司")));

        // The next search offers the tracking opened; its row opens the brief as a result does.
        SearchActivity again = openSearch(list);
        assertTrue(again.findViewById(R.id.ll_history).isShown());
        ListView history = (ListView) again.findViewById(R.id.lv_history);
        // The history row's name is the gid of the opened tracking, not the query text, and
        // clicking it opens the brief with back_name 搜索.
        assertEquals(wanted.gid, ((SearchDBModel) history.getItemAtPosition(0)).getName());
        history.performItemClick(null, 0, 0);
        Intent fromHistory = shadowOf(again).getNextStartedActivity();
        assertEquals(wanted.gid, fromHistory.getStringExtra("gid"));
        assertEquals("搜索", fromHistory.getStringExtra("back_name"));

        // Another member of the organisation has a history of their own.
        SearchActivity other = openSearch(openList("zhao.lei@example.com", R.id.txt_order));
        // History is kept per member, so the other account sees no history and gets the tips panel
        // listing the searchable fields instead.
        assertFalse(other.findViewById(R.id.ll_history).isShown());
        assertTrue(find(other.findViewById(R.id.ll_tip), "客户名称").isShown());
    }

    @Test
    public void clearingTheHistoryForgetsIt() throws Exception {
        Trackings.Tracking tracking = order("1", "12000", TODAY, null);
        DocumentaryFragment list = openList("li.na@example.com", R.id.txt_order);
        SearchActivity search = openSearch(list);
        // A search by gid returns exactly that tracking, and opening it fills the history.
        type(search, tracking.gid);
        await(() -> customers(results(search)).size() == 1 && !results(search).isLayoutRequested());
        results(search).getChildAt(0).findViewById(R.id.layTop).performClick();

        // Both openSearch calls build fresh screens, so the second one checks that the clearing
        // was stored, not merely hidden on one screen.
        tap(openSearch(list).findViewById(R.id.ll_history), "清除历史记录");
        assertFalse(openSearch(list).findViewById(R.id.ll_history).isShown());
    }

    @Test
    public void aSearchWithNoResultSaysSo() throws Exception {
        order("1", "12000", TODAY, null);
        SearchActivity search = openSearch(openList("li.na@example.com", R.id.txt_price));
        // The order does not count in the quotes.
        type(search, "上海");
        await(() -> find(search.getWindow().getDecorView(), "没有匹配的结果") != null);
        assertTrue(customers(results(search)).isEmpty());
    }
}
