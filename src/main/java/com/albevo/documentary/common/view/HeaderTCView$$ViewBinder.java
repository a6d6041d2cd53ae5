/*
 * Looks up tv_title and tv_content in HeaderTCView and assigns them to titleView and contentView;
 * unbind clears both references.
 */
package com.albevo.documentary.common.view;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class HeaderTCView$$ViewBinder<T extends HeaderTCView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent; the text names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleView'");
    // castView checks that the found view fits the field's type before assigning it.
    target.titleView = finder.castView(view, R.id.tv_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.tv_content, "field 'contentView'");
  }

  /**
   * Nulls both fields so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.contentView = null;
  }
}
