/*
 * Runs when HeaderTextView's constructor calls ButterKnife.bind, tying the tv_text view from its
 * layout to the textView field.
 */
package com.albevo.documentary.common.view;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

/**
 * Binds HeaderTextView's single text field; unbind nulls it.
 */
public class HeaderTextView$$ViewBinder<T extends HeaderTextView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with an error naming textView when the inflated layout has no tv_text.
    view = finder.findRequiredView(source, R.id.tv_text, "field 'textView'");
    target.textView = finder.castView(view, R.id.tv_text, "field 'textView'");
  }

  /**
   * After this, setText would throw NullPointerException until the view is bound again.
   */
  @Override public void unbind(T target) {
    target.textView = null;
  }
}
