/*
 * Looks up three views by resource id in the given source, casts each to the type of its field and
 * stores it in the activity's field of that name; unbind sets the same three fields back to null.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

public class TaskSampleResultActivity$$ViewBinder<T extends com.albevo.documentary.activity.TaskSampleResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws rather than returning null when the id is missing, and
    // castView throws on a wrong view type; the quoted field name is what those errors report.
    view = (View) finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = (TopBarView) finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = (View) finder.findRequiredView(source, R.id.pull_list_view, "field 'listView'");
    target.listView = (PullToRefreshListView) finder.castView(view, R.id.pull_list_view, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.layContianer, "field 'layContianer'");
    target.layContianer = (LinearLayout) finder.castView(view, R.id.layContianer, "field 'layContianer'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields means the activity no longer holds references to the views after
    // unbinding.
    target.topBarView = null;
    target.listView = null;
    target.layContianer = null;
  }
}
