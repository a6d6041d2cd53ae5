/*
 * Generated binding that fills the activity's four annotated view fields from the inflated layout
 * and clears them again. bind looks each id up as a required view and casts it to the field's
 * declared type; unbind sets the same four fields back to null.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

public class TaskApproveActivity$$ViewBinder<T extends TaskApproveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the description ButterKnife puts in the error it raises when the id
    // is absent or the cast fails.
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.pull_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.pull_list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.lay_bottom, "field 'lay_bottom'");
    target.lay_bottom = finder.castView(view, R.id.lay_bottom, "field 'lay_bottom'");
    view = finder.findRequiredView(source, R.id.layContianer, "field 'layContianer'");
    target.layContianer = finder.castView(view, R.id.layContianer, "field 'layContianer'");
  }

  @Override public void unbind(T target) {
    target.topBarView = null;
    target.listView = null;
    target.lay_bottom = null;
    target.layContianer = null;
  }
}
