/*
 * Binds the title, content and arrow child views of an InformationSelectView. bind looks up each
 * required view by id in the source, casts it and stores it in the matching field, and unbind sets
 * the same three fields back to null.
 */
package com.albevo.documentary.common.view;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class InformationSelectView$$ViewBinder<T extends com.albevo.documentary.common.view.InformationSelectView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field, so a failed lookup can report which field had
    // no view.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.tv_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.tv_content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.iv_navigation, "field 'navigationView'");
    target.navigationView = finder.castView(view, R.id.iv_navigation, "field 'navigationView'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.contentView = null;
    target.navigationView = null;
  }
}
