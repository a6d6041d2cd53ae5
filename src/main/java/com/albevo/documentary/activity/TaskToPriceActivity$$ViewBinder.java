/*
 * Binds the activity's top bar, pull-to-refresh list and bottom container from the given source by
 * id, casting each view to its field type; unbind nulls the same three fields.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

public class TaskToPriceActivity$$ViewBinder<T extends com.albevo.documentary.activity.TaskToPriceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when this id is absent from the layout.
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.pull_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.pull_list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.layContianer, "field 'layContianer'");
    target.layContianer = finder.castView(view, R.id.layContianer, "field 'layContianer'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these references lets the views be collected while the target object lives on.
    target.topBarView = null;
    target.listView = null;
    target.layContianer = null;
  }
}
