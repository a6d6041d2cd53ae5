/*
 * Links DocumentaryDeletedActivity's top bar and empty-state view to their ids through
 * ButterKnife's Finder, and clears both fields on unbind.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.view.EmptyViewForList;
import com.albevo.documentary.view.TopBarView;

public class DocumentaryDeletedActivity$$ViewBinder<T extends DocumentaryDeletedActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Both views are required. A missing id makes the Finder fail with the quoted field name in its
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.topBarView = null;
    target.emptyView = null;
  }
}
