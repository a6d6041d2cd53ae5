/*
 * Binds RelatedTasksActivity's top bar and list fields to the views with ids top_bar_view and
 * list_view in the given source, and unbind sets both fields back to null. findRequiredView fails
 * with the quoted field description when an id is missing.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.view.ScrollListView;
import com.albevo.documentary.view.TopBarView;

public class RelatedTasksActivity$$ViewBinder<T extends RelatedTasksActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mScrollListView'");
    target.mScrollListView = finder.castView(view, R.id.list_view, "field 'mScrollListView'");
  }

  @Override public void unbind(T target) {
    target.topBarView = null;
    target.mScrollListView = null;
  }
}
