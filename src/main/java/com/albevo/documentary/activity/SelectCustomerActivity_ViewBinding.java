/*
 * Binds a SelectCustomerActivity's top bar and pull-to-refresh list to its fields and wires the
 * search row so that a click calls the activity's search(). unbind clears both fields, removes the
 * search row's listener and drops its reference. Calling unbind again after that throws
 * IllegalStateException.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

public class SelectCustomerActivity_ViewBinding implements Unbinder {
    private SelectCustomerActivity target;

    /**
     * Kept only for unbind, which needs the exact view that received the click listener.
     */
    private View llSearchView;

    public SelectCustomerActivity_ViewBinding(SelectCustomerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectCustomerActivity_ViewBinding(final SelectCustomerActivity target, View source) {
        this.target = target;

        target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
        target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_list_view, "field 'pullToRefreshListView'", PullToRefreshListView.class);
        View view = Utils.findRequiredView(source, R.id.ll_search, "method 'search'");
        llSearchView = view;
        // Debouncing drops taps that arrive before the first one has been handled, so a rapid
        // double tap runs search() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
    }

    @Override
    public void unbind() {
        SelectCustomerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBarView = null;
        target.pullToRefreshListView = null;

        // The anonymous listener captures the final constructor parameter, so it has to be
        // detached here or a tap after unbind would still reach the activity.
        llSearchView.setOnClickListener(null);
        llSearchView = null;
    }
}
