/*
 * Binds the single txt_lable TextView of an ExpDriverLineView by id, failing with the quoted field
 * name if the layout lacks it, and clears that reference in unbind.
 */
package com.albevo.documentary.common.expview;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class ExpDriverLineView$$ViewBinder<T extends com.albevo.documentary.common.expview.ExpDriverLineView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_lable, "field 'txt_lable'");
    target.txt_lable = finder.castView(view, R.id.txt_lable, "field 'txt_lable'");
  }

  @Override
  public void unbind(T target) {
    target.txt_lable = null;
  }
}
