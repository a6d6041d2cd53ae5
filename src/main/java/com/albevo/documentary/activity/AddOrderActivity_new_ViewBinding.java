/*
 * Wires three views of AddOrderActivity_new (top bar, ExpScrollView root, ExpDisplayView) into its
 * fields and releases them again. The two-argument constructor looks each view up by id under a
 * root view and assigns it. It throws if a view is absent or of the wrong class. unbind clears
 * those fields and may run only once per binding.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.common.expview.ExpDisplayView;
import com.albevo.documentary.common.expview.ExpScrollView;
import com.albevo.documentary.view.TopBarView;

public class AddOrderActivity_new_ViewBinding implements Unbinder {
    private AddOrderActivity_new target;

    /**
     * Uses the window's decor view as the root, so the content view must already be set, or the
     * required lookups throw.
     */
    public AddOrderActivity_new_ViewBinding(AddOrderActivity_new target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddOrderActivity_new_ViewBinding(AddOrderActivity_new target, View source) {
        this.target = target;

        target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.exp_scrollView, "field 'rootView'", ExpScrollView.class);
        target.exp_display = Utils.findRequiredViewAsType(source, R.id.exp_display, "field 'exp_display'", ExpDisplayView.class);
    }

    @Override
    public void unbind() {
        AddOrderActivity_new target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBarView = null;
        target.rootView = null;
        target.exp_display = null;
    }
}
