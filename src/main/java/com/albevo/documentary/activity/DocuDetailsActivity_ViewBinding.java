/*
 * Binds DocuDetailsActivity's top bar, ExpScrollView and ExpDisplayView by id into its fields,
 * using the same ids and field names as the other binders built on top_bar_view, exp_scrollView
 * and exp_display; unbind nulls them.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.common.expview.ExpDisplayView;
import com.albevo.documentary.common.expview.ExpScrollView;
import com.albevo.documentary.view.TopBarView;

public class DocuDetailsActivity_ViewBinding implements Unbinder {
    private DocuDetailsActivity target;

    public DocuDetailsActivity_ViewBinding(DocuDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in order, so if exp_scrollView is missing, the exception fires before
     * exp_display is searched, while topBarView is already assigned.
     */
    public DocuDetailsActivity_ViewBinding(DocuDetailsActivity target, View source) {
        this.target = target;

        target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.exp_scrollView, "field 'rootView'", ExpScrollView.class);
        target.exp_display = Utils.findRequiredViewAsType(source, R.id.exp_display, "field 'exp_display'", ExpDisplayView.class);
    }

    @Override
    public void unbind() {
        DocuDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBarView = null;
        target.rootView = null;
        target.exp_display = null;
    }
}
