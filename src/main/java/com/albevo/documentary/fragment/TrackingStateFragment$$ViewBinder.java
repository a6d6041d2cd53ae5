/*
 * Binds the fragment's pull-to-refresh list and empty view from the inflated layout by id, with
 * findRequiredView failing when either id is missing. unbind clears both fields so the fragment no
 * longer holds those views.
 */
package com.albevo.documentary.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.view.EmptyViewForList;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

// Generated code. Do not modify!
public class TrackingStateFragment$$ViewBinder<T extends TrackingStateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_list_view, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (EmptyViewForList) view;
  }

  /**
   * Only the references are nulled here; the views themselves are left alone.
   */
  @Override public void unbind(T target) {
    target.mPullToRefreshListView = null;
    target.emptyView = null;
  }
}
