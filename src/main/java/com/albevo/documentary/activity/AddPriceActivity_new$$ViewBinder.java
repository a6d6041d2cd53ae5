/*
 * Binds the three annotated view fields of the quote activity by resource id. It uses
 * findRequiredView, so a layout without any one of these ids fails here instead of leaving a null
 * field.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.common.expview.ExpDisplayView;
import com.albevo.documentary.common.expview.ExpScrollView;
import com.albevo.documentary.view.TopBarView;

public class AddPriceActivity_new$$ViewBinder<T extends AddPriceActivity_new> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.exp_scrollView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.exp_scrollView, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.exp_display, "field 'exp_display'");
    target.exp_display = finder.castView(view, R.id.exp_display, "field 'exp_display'");
  }

  /**
   * Nulls the same three fields that bind set, so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.topBarView = null;
    target.rootView = null;
    target.exp_display = null;
  }
}
