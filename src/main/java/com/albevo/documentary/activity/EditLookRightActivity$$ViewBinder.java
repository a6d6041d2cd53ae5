/*
 * Binds the top bar and the pull-to-refresh list of EditLookRightActivity by id into its fields,
 * reporting the quoted field name if a view is absent; unbind nulls both fields again.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class EditLookRightActivity$$ViewBinder<T extends EditLookRightActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
