/*
 * Binds the fragment's listView field to the pull-to-refresh list with id R.id.pull_list_view in
 * the inflated layout, and sets that field back to null on unbind so the view is no longer held.
 */
package com.albevo.documentary.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

public class TaskPaymentScheduleRecordFragment$$ViewBinder<T extends TaskPaymentScheduleRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.pull_list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
