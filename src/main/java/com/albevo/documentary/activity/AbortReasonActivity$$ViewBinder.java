/*
 * Binds the two views of AbortReasonActivity by resource id and casts them into its annotated
 * fields. A missing view is reported by the finder with the quoted field name. unbind clears the
 * same two fields.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class AbortReasonActivity$$ViewBinder<T extends AbortReasonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.pull_list_view, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = finder.castView(view, R.id.pull_list_view, "field 'mPullToRefreshListView'");
  }

  /**
   * Nulls the fields so the target stops referring to views after unbinding.
   */
  @Override public void unbind(T target) {
    target.topBarView = null;
    target.mPullToRefreshListView = null;
  }
}
