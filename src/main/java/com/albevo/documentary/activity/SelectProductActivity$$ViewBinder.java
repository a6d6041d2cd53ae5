/*
 * Wires the product-selection screen. bind looks up the top bar, the filter tab bar and the
 * pull-to-refresh list as required views and assigns them to the activity's fields. It then
 * attaches a click listener to the search row that calls target.search(). unbind clears only the
 * three fields; the search row keeps its listener.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevo.documentary.R;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.expand.ExpandTabView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

//Generated code from Butter Knife. Do not modify!
public class SelectProductActivity$$ViewBinder<T extends SelectProductActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.expand_tab_view, "field 'expandTabView'");
    target.expandTabView = finder.castView(view, R.id.expand_tab_view, "field 'expandTabView'");
    view = finder.findRequiredView(source, R.id.pull_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.pull_list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_search, "method 'search'");
    // Butter Knife's debouncing listener ignores clicks that arrive in quick succession, so a
    // double tap runs search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.search();
      }
    });
  }

  @Override public void unbind(T target) {
    target.topBarView = null;
    target.expandTabView = null;
    target.listView = null;
  }
}
