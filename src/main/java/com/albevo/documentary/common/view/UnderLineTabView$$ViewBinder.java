/*
 * Binds the text, count badge and underline child views of an UnderLineTabView by id into its
 * fields, and unbind sets those three fields back to null.
 */
package com.albevo.documentary.common.view;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class UnderLineTabView$$ViewBinder<T extends com.albevo.documentary.common.view.UnderLineTabView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_text, "field 'textView'");
    target.textView = finder.castView(view, R.id.tv_text, "field 'textView'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'countView'");
    target.countView = finder.castView(view, R.id.tv_count, "field 'countView'");
    // lineView is a plain View field, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.line, "field 'lineView'");
    target.lineView = view;
  }

  @Override public void unbind(T target) {
    target.textView = null;
    target.countView = null;
    target.lineView = null;
  }
}
