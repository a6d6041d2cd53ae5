/*
 * Binds the top bar and pull-to-refresh list of a SelectContactActivity layout into the activity's
 * fields and sets them back to null on unbind, which can run only once.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

public class SelectContactActivity_ViewBinding implements Unbinder {
    private SelectContactActivity target;

    public SelectContactActivity_ViewBinding(SelectContactActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectContactActivity_ViewBinding(SelectContactActivity target, View source) {
        this.target = target;

        target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
        // The field is named listView but receives the view with id pull_list_view, checked as a
        // PullToRefreshListView; a missing view or a wrong type throws here rather than leaving
        // the field null.
        target.listView = Utils.findRequiredViewAsType(source, R.id.pull_list_view, "field 'listView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        SelectContactActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBarView = null;
        target.listView = null;
    }
}
