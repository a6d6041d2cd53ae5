/*
 * Finds the top bar, the ExpScrollView root and the ExpDisplayView of AddSampleActivity_new by id
 * and stores them in its fields; unbind sets the same three fields back to null. The first view
 * whose id is missing or whose class does not match aborts binding with an exception.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.common.expview.ExpDisplayView;
import com.albevo.documentary.common.expview.ExpScrollView;
import com.albevo.documentary.view.TopBarView;

public class AddSampleActivity_new_ViewBinding implements Unbinder {
    private AddSampleActivity_new target;

    public AddSampleActivity_new_ViewBinding(AddSampleActivity_new target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddSampleActivity_new_ViewBinding(AddSampleActivity_new target, View source) {
        this.target = target;

        target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.exp_scrollView, "field 'rootView'", ExpScrollView.class);
        target.exp_display = Utils.findRequiredViewAsType(source, R.id.exp_display, "field 'exp_display'", ExpDisplayView.class);
    }

    @Override
    public void unbind() {
        // Copying the field into a local and nulling it before clearing lets unbind succeed once
        // and throw on any repeat call.
        AddSampleActivity_new target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBarView = null;
        target.rootView = null;
        target.exp_display = null;
    }
}
