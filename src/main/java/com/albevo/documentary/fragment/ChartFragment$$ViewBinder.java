/*
 * Connects ChartFragment's two bound fields to their views. bind looks up view_empty and
 * view_scroll in the source, failing when either is absent, and casts them into emptyView and
 * scrollView. unbind clears both fields so the fragment keeps no references to those views.
 */
package com.albevo.documentary.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.view.EmptyViewForList;
import com.albevo.documentary.view.pullrefresh.PullToRefreshScrollView;

public class ChartFragment$$ViewBinder<T extends ChartFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.view_empty, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.view_scroll, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.view_scroll, "field 'scrollView'");
  }

  @Override
  public void unbind(T target) {
    target.emptyView = null;
    target.scrollView = null;
  }
}
