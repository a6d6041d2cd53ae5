/*
 * Looks up DetailActivity's top bar and a TextView by id, assigns them to its fields, and clears
 * both fields on unbind.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.view.TopBarView;

public class DetailActivity_ViewBinding implements Unbinder {
    private DetailActivity target;

    public DetailActivity_ViewBinding(DetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DetailActivity_ViewBinding(DetailActivity target, View source) {
        this.target = target;

        target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
        // Requires text_detail to be a TextView or a subclass; any other view class fails the
        // typed lookup with an exception naming mTextViewDetail.
        target.mTextViewDetail = Utils.findRequiredViewAsType(source, R.id.text_detail, "field 'mTextViewDetail'", TextView.class);
    }

    @Override
    public void unbind() {
        DetailActivity target = this.target;
        // Guards against a second unbind on the same binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBarView = null;
        target.mTextViewDetail = null;
    }
}
