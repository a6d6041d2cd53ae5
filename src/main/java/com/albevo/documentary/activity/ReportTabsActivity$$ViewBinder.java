/*
 * Looks up ReportTabsActivity's top bar and tab row by id, failing if either is absent, and casts
 * each into its field; unbind sets both back to null.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

/**
 * Binds the top bar and the row that receives one tab per report condition.
 */
public class ReportTabsActivity$$ViewBinder<T extends ReportTabsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    // The tab row must be bound before showReport adds tab views to it.
    view = finder.findRequiredView(source, R.id.ll_tabs, "field 'tabsLayout'");
    target.tabsLayout = finder.castView(view, R.id.ll_tabs, "field 'tabsLayout'");
  }

  @Override public void unbind(T target) {
    target.topBarView = null;
    target.tabsLayout = null;
  }
}
