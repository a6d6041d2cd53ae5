/*
 * Wires the footer's rotating icon and description text into its fields after inflation and clears
 * both on unbind. Both views are required, so findRequiredView fails binding when either is
 * missing.
 */
package com.albevo.documentary.view;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class IRecyclerviewLoadMoreFooterView$$ViewBinder<T extends IRecyclerviewLoadMoreFooterView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Looked up inside source, which is the footer itself.
    view = finder.findRequiredView(source, R.id.iv_rotate, "field 'rotateView'");
    target.rotateView = finder.castView(view, R.id.iv_rotate, "field 'rotateView'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'descView'");
    target.descView = finder.castView(view, R.id.tv_desc, "field 'descView'");
  }

  @Override public void unbind(T target) {
    target.rotateView = null;
    target.descView = null;
  }
}
