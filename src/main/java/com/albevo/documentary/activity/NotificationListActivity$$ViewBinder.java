/*
 * Binds the top bar, the pull-to-refresh notice list and the empty-list placeholder of
 * NotificationListActivity to its fields by id, and nulls those fields again in unbind so no view
 * is reached after teardown.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.view.ActivityTopBarView;
import com.albevo.documentary.view.EmptyViewForList;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

public class NotificationListActivity$$ViewBinder<T extends NotificationListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comm_topbarview, "field 'topBarView'");
    target.topBarView = (ActivityTopBarView) view;
    // The view with this id must be a PullToRefreshListView in the layout, or the cast below
    // fails.
    view = finder.findRequiredView(source, R.id.notice_list, "field 'noticeListView'");
    target.noticeListView = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyViewForList'");
    target.emptyViewForList = (EmptyViewForList) view;
  }

  /**
   * Clears the same three fields that bind assigns.
   */
  @Override public void unbind(T target) {
    target.topBarView = null;
    target.noticeListView = null;
    target.emptyViewForList = null;
  }
}
