/*
 * Assigns the ScrollListView with id list_view from a SelectPaymentMethodActivity layout to the
 * activity's listView field and nulls it on unbind.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.view.ScrollListView;

public class SelectPaymentMethodActivity_ViewBinding implements Unbinder {
    private SelectPaymentMethodActivity target;

    public SelectPaymentMethodActivity_ViewBinding(SelectPaymentMethodActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectPaymentMethodActivity_ViewBinding(SelectPaymentMethodActivity target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ScrollListView.class);
    }

    @Override
    public void unbind() {
        SelectPaymentMethodActivity target = this.target;
        // Nulling the stored target first makes unbind one-shot: the second call fails the check
        // above with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
    }
}
