/*
 * Binds the customer picker's top bar and list fields by resource id and routes clicks on the
 * search row to search(); unbind clears both fields but leaves the click listener.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevo.documentary.R;

public class SelectCustomerActivity$$ViewBinder<T extends com.albevo.documentary.activity.SelectCustomerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.pull_list_view, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, R.id.pull_list_view, "field 'pullToRefreshListView'");
    // The search row must exist too, but it gets only a listener, no field.
    view = finder.findRequiredView(source, R.id.ll_search, "method 'search'");
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous one is
    // handled, so a burst of taps calls search() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override public void unbind(T target) {
    target.topBarView = null;
    target.pullToRefreshListView = null;
  }
}
