/*
 * Copies the child views of an ExpDisplayView into its five view fields by resource id, and nulls
 * them in unbind. bind has to run after the layout has been inflated into source, and unbind
 * leaves the target with no view references.
 */
package com.albevo.documentary.common.expview;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class ExpDisplayView$$ViewBinder<T extends com.albevo.documentary.common.expview.ExpDisplayView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails, naming the quoted field, when the id is absent from source, so a
    // layout without any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.txt_lable, "field 'txt_lable'");
    target.txt_lable = finder.castView(view, R.id.txt_lable, "field 'txt_lable'");
    view = finder.findRequiredView(source, R.id.txt_single, "field 'txt_single'");
    target.txt_single = finder.castView(view, R.id.txt_single, "field 'txt_single'");
    view = finder.findRequiredView(source, R.id.txt_content, "field 'txt_content'");
    target.txt_content = finder.castView(view, R.id.txt_content, "field 'txt_content'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'iv_arrow'");
    target.iv_arrow = finder.castView(view, R.id.iv_arrow, "field 'iv_arrow'");
    view = finder.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.v_line = view;
  }

  @Override
  public void unbind(T target) {
    target.txt_lable = null;
    target.txt_single = null;
    target.txt_content = null;
    target.iv_arrow = null;
    target.v_line = null;
  }
}
