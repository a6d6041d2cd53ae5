/*
 * Binds the title, percentage and amount child views of a ReceivablesDisplayView by id, casting
 * each into its field, and unbind sets those three fields back to null.
 */
package com.albevo.documentary.common.view;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class ReceivablesDisplayView$$ViewBinder<T extends com.albevo.documentary.common.view.ReceivablesDisplayView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.tv_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'leftView'");
    target.leftView = finder.castView(view, R.id.tv_left, "field 'leftView'");
    // rightView is declared as an EditText, so castView casts the tv_right view to that type.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'rightView'");
    target.rightView = finder.castView(view, R.id.tv_right, "field 'rightView'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.leftView = null;
    target.rightView = null;
  }
}
