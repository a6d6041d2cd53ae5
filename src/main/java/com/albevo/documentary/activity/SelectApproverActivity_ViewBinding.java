/*
 * Finds the pull-to-refresh list in a SelectApproverActivity layout, stores it in the activity's
 * field, and clears that field when unbound. A binding is created once through a constructor and
 * released once through unbind; a second unbind throws IllegalStateException.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

public class SelectApproverActivity_ViewBinding implements Unbinder {
    private SelectApproverActivity target;

    public SelectApproverActivity_ViewBinding(SelectApproverActivity target) {
        // The search root is the window's decor view, so the activity's content view must already
        // be set or the required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public SelectApproverActivity_ViewBinding(SelectApproverActivity target, View source) {
        this.target = target;

        target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_list_view, "field 'mPullToRefreshListView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        SelectApproverActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPullToRefreshListView = null;
    }
}
