/*
 * Puts the pull-to-refresh list from a SelectCurrencyActivity layout into the activity's listView
 * field and clears it again on unbind.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

public class SelectCurrencyActivity_ViewBinding implements Unbinder {
    private SelectCurrencyActivity target;

    public SelectCurrencyActivity_ViewBinding(SelectCurrencyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectCurrencyActivity_ViewBinding(SelectCurrencyActivity target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.pull_list_view, "field 'listView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        SelectCurrencyActivity target = this.target;
        // Because this.target is cleared before the activity's field, a repeated unbind hits the
        // null check above and throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
    }
}
