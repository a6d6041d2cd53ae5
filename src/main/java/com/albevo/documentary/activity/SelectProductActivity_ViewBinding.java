/*
 * Binds a SelectProductActivity's top bar, expandable tab view and pull-to-refresh list to its
 * fields, and makes the search row call the activity's search() when clicked. The search row is
 * kept privately so that unbind can detach its listener after clearing the three fields. unbind
 * works only once, since it nulls the stored target before anything else.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.expand.ExpandTabView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

public class SelectProductActivity_ViewBinding implements Unbinder {
    private SelectProductActivity target;

    /**
     * The activity has no field for the search row, so this reference is the only way unbind can
     * reach it.
     */
    private View llSearchView;

    public SelectProductActivity_ViewBinding(SelectProductActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectProductActivity_ViewBinding(final SelectProductActivity target, View source) {
        this.target = target;

        target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
        // Every view here is required: if expand_tab_view is missing or is not an ExpandTabView,
        // binding throws before the list or search row is touched.
        target.expandTabView = Utils.findRequiredViewAsType(source, R.id.expand_tab_view, "field 'expandTabView'", ExpandTabView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.pull_list_view, "field 'listView'", PullToRefreshListView.class);
        View view = Utils.findRequiredView(source, R.id.ll_search, "method 'search'");
        llSearchView = view;
        // Rapid repeat taps are collapsed by the debouncing listener, so one burst of taps
        // triggers a single search().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
    }

    @Override
    public void unbind() {
        SelectProductActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBarView = null;
        target.expandTabView = null;
        target.listView = null;

        // Removing the listener matters because it holds the activity directly; otherwise search()
        // could still run after the fields are null.
        llSearchView.setOnClickListener(null);
        llSearchView = null;
    }
}
