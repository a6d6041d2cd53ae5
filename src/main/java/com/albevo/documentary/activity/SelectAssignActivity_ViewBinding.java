/*
 * Binds a SelectAssignActivity's top bar and pull-to-refresh list to its fields and sends clicks
 * on the search row to the activity's search(). The search row is kept in llSearchView so that
 * unbind can detach its listener. unbind nulls the stored target first, so any later call throws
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

public class SelectAssignActivity_ViewBinding implements Unbinder {
    private SelectAssignActivity target;

    /**
     * Held only so unbind can remove the click listener, because the activity has no field for the
     * search row.
     */
    private View llSearchView;

    public SelectAssignActivity_ViewBinding(SelectAssignActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectAssignActivity_ViewBinding(final SelectAssignActivity target, View source) {
        this.target = target;

        target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
        target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_list_view, "field 'mPullToRefreshListView'", PullToRefreshListView.class);
        View view = Utils.findRequiredView(source, R.id.ll_search, "method 'search'");
        llSearchView = view;
        // The debouncing listener ignores taps that arrive before clicks are re-enabled on the
        // main thread, so a quick double tap calls search() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
    }

    @Override
    public void unbind() {
        SelectAssignActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBarView = null;
        target.mPullToRefreshListView = null;

        // The listener holds the activity directly rather than reading the cleared field, so
        // without this line a later tap would still call search() on the unbound activity.
        llSearchView.setOnClickListener(null);
        llSearchView = null;
    }
}
