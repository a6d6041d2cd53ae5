/*
 * Connects a HomeFragment to its inflated layout. bind looks up the filter tab bar and the
 * pull-to-refresh list by id and stores them in the fragment's fields. It also sends clicks on the
 * search icon to search() through a debouncing listener. unbind clears both view fields so the
 * fragment no longer refers to those views.
 */
package com.albevo.documentary.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevo.documentary.R;
import com.albevo.documentary.view.expand.ExpandTabView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expand_tab_view, "field 'expandTabView'");
    target.expandTabView = finder.castView(view, R.id.expand_tab_view, "field 'expandTabView'");
    view = finder.findRequiredView(source, R.id.pull_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.pull_list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.iv_search, "method 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override public void unbind(T target) {
    target.expandTabView = null;
    target.listView = null;
  }
}
