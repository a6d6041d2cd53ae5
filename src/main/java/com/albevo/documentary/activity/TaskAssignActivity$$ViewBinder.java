/*
 * Connects a TaskAssignActivity to its layout. bind looks up the top bar and the pull-to-refresh
 * list by id and stores them in the activity's fields, and routes taps on the search row to
 * search(). unbind clears the two fields.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevo.documentary.R;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

public class TaskAssignActivity$$ViewBinder<T extends com.albevo.documentary.activity.TaskAssignActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.pull_list_view, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = finder.castView(view, R.id.pull_list_view, "field 'mPullToRefreshListView'");
    // The search row is looked up only to attach a click handler. No field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_search, "method 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.search();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.topBarView = null;
    target.mPullToRefreshListView = null;
  }
}
