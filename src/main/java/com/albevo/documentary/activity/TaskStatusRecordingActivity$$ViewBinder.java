/*
 * ButterKnife binder for the activity: bind finds the top bar and the pull-to-refresh list by id
 * in the source, casts each one and assigns it to the activity's package-visible fields, and
 * unbind clears those same two fields.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

/**
 * Auto-generated file. DO NOT MODIFY.
 */
public class TaskStatusRecordingActivity$$ViewBinder<T extends TaskStatusRecordingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field description, when the id is missing, so the
    // inflated layout must contain both ids.
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.pull_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.pull_list_view, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.topBarView = null;
    target.listView = null;
  }
}
