/*
 * Binds a SelectProgressTemplateActivity's top bar and its pull-to-refresh list, held in the field
 * listView, and sets both to null on unbind.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

public class SelectProgressTemplateActivity_ViewBinding implements Unbinder {
    private SelectProgressTemplateActivity target;

    public SelectProgressTemplateActivity_ViewBinding(SelectProgressTemplateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectProgressTemplateActivity_ViewBinding(SelectProgressTemplateActivity target, View source) {
        this.target = target;

        // Both lookups are required and run in order, so a missing top_bar_view throws before the
        // list is looked up.
        target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.pull_list_view, "field 'listView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        SelectProgressTemplateActivity target = this.target;
        // If this binding was already released, this check throws instead of nulling the fields a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBarView = null;
        target.listView = null;
    }
}
