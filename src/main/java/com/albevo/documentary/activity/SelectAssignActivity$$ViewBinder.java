/*
 * Connects the assignee picker's layout to its activity. bind looks up the top bar and the
 * pull-to-refresh list by id into the activity's fields and sends clicks on the search row to
 * search; unbind clears the two fields.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevo.documentary.R;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SelectAssignActivity$$ViewBinder<T extends com.albevo.documentary.activity.SelectAssignActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.<TopBarView>castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.pull_list_view, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = finder.<PullToRefreshListView>castView(view, R.id.pull_list_view, "field 'mPullToRefreshListView'");
    // The search row is held only by its debouncing click listener, not by a field, so unbind does
    // not detach it.
    view = finder.findRequiredView(source, R.id.ll_search, "method 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override public void unbind(T target) {
    target.topBarView = null;
    target.mPullToRefreshListView = null;
  }
}
