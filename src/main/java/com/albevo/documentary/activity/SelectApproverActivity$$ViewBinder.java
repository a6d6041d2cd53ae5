/*
 * Connects the approver picker's layout to its activity by looking up the required pull-to-refresh
 * list by id into mPullToRefreshListView; unbind clears that field again. No click handlers are
 * bound here.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SelectApproverActivity$$ViewBinder<T extends com.albevo.documentary.activity.SelectApproverActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_list_view, "field 'mPullToRefreshListView'");
    target.mPullToRefreshListView = finder.<PullToRefreshListView>castView(view, R.id.pull_list_view, "field 'mPullToRefreshListView'");
  }

  @Override public void unbind(T target) {
    target.mPullToRefreshListView = null;
  }
}
