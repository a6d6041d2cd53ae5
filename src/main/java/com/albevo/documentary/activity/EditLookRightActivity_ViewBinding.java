/*
 * Binds EditLookRightActivity's top bar and pull-to-refresh list from the window's decor view and
 * clears both on unbind; a missing or mismatched view aborts binding with an exception.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

public class EditLookRightActivity_ViewBinding implements Unbinder {
    private EditLookRightActivity target;

    public EditLookRightActivity_ViewBinding(EditLookRightActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Passing a different source view lets the same lookups run against any root that contains
     * top_bar_view and pull_list_view.
     */
    public EditLookRightActivity_ViewBinding(EditLookRightActivity target, View source) {
        this.target = target;

        target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
        target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_list_view, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        EditLookRightActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Once cleared, this binding cannot be reused; binding again needs a new instance.
        this.target = null;

        target.topBarView = null;
        target.pullToRefreshListView = null;
    }
}
