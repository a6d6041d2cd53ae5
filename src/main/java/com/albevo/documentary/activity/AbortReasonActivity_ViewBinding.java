/*
 * Looks up the top bar and pull-to-refresh list in an AbortReasonActivity's view tree and stores
 * them in the activity's fields. Unbind then clears those fields and the binder's own reference to
 * the activity, so each binder can be unbound only once.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

public class AbortReasonActivity_ViewBinding implements Unbinder {
    private AbortReasonActivity target;

    public AbortReasonActivity_ViewBinding(AbortReasonActivity target) {
        // Searches the window's whole decor view, so the activity's layout must already be set
        // when this runs or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public AbortReasonActivity_ViewBinding(AbortReasonActivity target, View source) {
        this.target = target;

        target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
        target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_list_view, "field 'mPullToRefreshListView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        AbortReasonActivity target = this.target;
        // A second unbind fails here because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBarView = null;
        target.mPullToRefreshListView = null;
    }
}
