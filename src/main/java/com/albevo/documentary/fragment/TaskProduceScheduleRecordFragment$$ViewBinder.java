/*
 * Binds and releases the list view of TaskProduceScheduleRecordFragment: bind finds pull_list_view
 * in the source, fails if it is absent, casts it and stores it in listView, and unbind clears that
 * field.
 */
package com.albevo.documentary.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

public class TaskProduceScheduleRecordFragment$$ViewBinder<T extends TaskProduceScheduleRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.pull_list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
