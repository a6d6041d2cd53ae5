/*
 * Looks up OverDueActivity's top bar, description text and back button by id in the source
 * ButterKnife passes in, and casts each into its field. The back button's clicks go to onBackClick
 * through a debouncing listener. unbind sets the three fields back to null.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevo.documentary.R;

/**
 * Binds the top bar, the description text and the back button, whose click goes to onBackClick.
 */
public class OverDueActivity$$ViewBinder<T extends OverDueActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'descriptionView'");
    target.descriptionView = finder.castView(view, R.id.tv_description, "field 'descriptionView'");
    // findRequiredView fails when the id is absent, and its message names both the field and the
    // click method, because this one view carries both.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'backButton' and method 'onBackClick'");
    target.backButton = finder.castView(view, R.id.btn_back, "field 'backButton'");
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.topBarView = null;
    target.descriptionView = null;
    target.backButton = null;
  }
}
