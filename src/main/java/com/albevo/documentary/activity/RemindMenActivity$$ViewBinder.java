/*
 * Binds RemindMenActivity's top bar and pull-to-refresh list fields to the views with ids
 * top_bar_view and pull_list_view in the given source, and unbind clears both fields so the
 * activity stops holding them. A missing id makes findRequiredView fail with the quoted field
 * description.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

public class RemindMenActivity$$ViewBinder<T extends RemindMenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.pull_list_view, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.pull_list_view, "field 'pullToRefreshListView'");
  }

  @Override public void unbind(T target) {
    target.topBarView = null;
    target.pullToRefreshListView = null;
  }
}
