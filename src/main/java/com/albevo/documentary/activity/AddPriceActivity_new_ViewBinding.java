/*
 * Binds the top bar, scroll container and display view of AddPriceActivity_new onto its fields,
 * then nulls them in unbind. Every lookup is required: a missing id or a view of another class
 * stops binding with an exception that names the field.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.common.expview.ExpDisplayView;
import com.albevo.documentary.common.expview.ExpScrollView;
import com.albevo.documentary.view.TopBarView;

public class AddPriceActivity_new_ViewBinding implements Unbinder {
    private AddPriceActivity_new target;

    public AddPriceActivity_new_ViewBinding(AddPriceActivity_new target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddPriceActivity_new_ViewBinding(AddPriceActivity_new target, View source) {
        this.target = target;

        target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.exp_scrollView, "field 'rootView'", ExpScrollView.class);
        target.exp_display = Utils.findRequiredViewAsType(source, R.id.exp_display, "field 'exp_display'", ExpDisplayView.class);
    }

    @Override
    public void unbind() {
        AddPriceActivity_new target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes any later unbind hit the check above and throw
        // instead of nulling the fields twice.
        this.target = null;

        target.topBarView = null;
        target.rootView = null;
        target.exp_display = null;
    }
}
