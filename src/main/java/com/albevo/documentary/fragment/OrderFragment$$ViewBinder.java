/*
 * Fills OrderFragment's four view fields from the inflated layout and sets them back to null on
 * unbind. bind looks up each id with findRequiredView, then casts the view to the field's type,
 * and the quoted field name appears in any error message. unbind must clear every field that bind
 * sets.
 */
package com.albevo.documentary.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.albevo.documentary.R;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife dispatches to this method from the ButterKnife.bind call in
   * OrderFragment.onCreateView, so these fields are set before initRecyclerView uses
   * iRecyclerView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_root, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.ll_root, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.rl_product_top, "field 'productTopLayout'");
    target.productTopLayout = finder.castView(view, R.id.rl_product_top, "field 'productTopLayout'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'totalView'");
    target.totalView = finder.castView(view, R.id.tv_total, "field 'totalView'");
    view = finder.findRequiredView(source, R.id.iRecyclerView, "field 'iRecyclerView'");
    target.iRecyclerView = finder.castView(view, R.id.iRecyclerView, "field 'iRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.rootLayout = null;
    target.productTopLayout = null;
    target.totalView = null;
    target.iRecyclerView = null;
  }
}
