/*
 * Copies the top bar and the pull-to-refresh list out of the inflated layout into the activity's
 * two fields, and nulls both fields again on unbind so the activity stops holding those views.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

public class TaskProduceScheduleActivity$$ViewBinder<T extends com.albevo.documentary.activity.TaskProduceScheduleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing, and castView
    // checks the view's type before it is stored in the field.
    view = (View) finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = (TopBarView) finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = (View) finder.findRequiredView(source, R.id.pull_list_view, "field 'listView'");
    target.listView = (PullToRefreshListView) finder.castView(view, R.id.pull_list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.topBarView = null;
    target.listView = null;
  }
}
