/*
 * Looks up the ScrollListView with id list_view in a SelectCustomerBelongsActivity layout, assigns
 * it to the activity's listView, and releases it on unbind.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.view.ScrollListView;

public class SelectCustomerBelongsActivity_ViewBinding implements Unbinder {
    private SelectCustomerBelongsActivity target;

    public SelectCustomerBelongsActivity_ViewBinding(SelectCustomerBelongsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectCustomerBelongsActivity_ViewBinding(SelectCustomerBelongsActivity target, View source) {
        this.target = target;

        // Unlike the pull-to-refresh screens, this one uses a plain ScrollListView; a missing view
        // or one of another type throws immediately.
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ScrollListView.class);
    }

    @Override
    public void unbind() {
        SelectCustomerBelongsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
    }
}
