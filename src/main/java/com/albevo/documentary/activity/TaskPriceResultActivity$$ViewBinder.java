/*
 * Wires the three views that TaskPriceResultActivity marks with @Bind. bind looks each id up in
 * the source through the finder, which fails if a view is absent, and casts it into the target's
 * field. unbind nulls the same fields so the activity stops holding those views.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

public class TaskPriceResultActivity$$ViewBinder<T extends com.albevo.documentary.activity.TaskPriceResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.pull_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.pull_list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.layContianer, "field 'layContianer'");
    target.layContianer = finder.castView(view, R.id.layContianer, "field 'layContianer'");
  }

  @Override
  public void unbind(T target) {
    // This clears exactly the fields that bind sets, so a new binding must be added to both
    // methods.
    target.topBarView = null;
    target.listView = null;
    target.layContianer = null;
  }
}
