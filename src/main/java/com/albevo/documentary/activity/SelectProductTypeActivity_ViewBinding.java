/*
 * Finds the pull-to-refresh list in a SelectProductTypeActivity layout, stores it in the
 * activity's pullToRefreshListView field, and clears that field on unbind.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

public class SelectProductTypeActivity_ViewBinding implements Unbinder {
    private SelectProductTypeActivity target;

    public SelectProductTypeActivity_ViewBinding(SelectProductTypeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectProductTypeActivity_ViewBinding(SelectProductTypeActivity target, View source) {
        this.target = target;

        // The description string names the field so that a missing view, or one that is not a
        // PullToRefreshListView, fails with a message pointing at pullToRefreshListView.
        target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_list_view, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        SelectProductTypeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullToRefreshListView = null;
    }
}
