/*
 * Looks up the pull-to-refresh list and the empty view by id in a TrackingCompletedOrAbortFragment
 * layout and assigns them to its fields. findRequiredView reports the named field if either id is
 * missing.
 */
package com.albevo.documentary.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class TrackingCompletedOrAbortFragment$$ViewBinder<T extends TrackingCompletedOrAbortFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_list_view, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = (com.albevo.documentary.view.pullrefresh.PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = (com.albevo.documentary.view.EmptyViewForList) view;
  }

  /**
   * Clears both view references, so the fragment no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mPullToRefreshListView = null;
    target.emptyView = null;
  }
}
