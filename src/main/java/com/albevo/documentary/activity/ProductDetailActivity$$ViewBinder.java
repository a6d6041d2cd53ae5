/*
 * Connects ProductDetailActivity's top bar and form container fields to their views in the given
 * source, and clears both again in unbind.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.view.ActivityTopBarView;

public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, naming the field in its message, so the casts
    // never see null.
    view = finder.findRequiredView(source, R.id.comm_topbarview, "field 'topBarView'");
    target.topBarView = (ActivityTopBarView) view;
    view = finder.findRequiredView(source, R.id.layout_formview, "field 'mLayoutFormView'");
    target.mLayoutFormView = (LinearLayout) view;
  }

  @Override public void unbind(T target) {
    target.topBarView = null;
    target.mLayoutFormView = null;
  }
}
