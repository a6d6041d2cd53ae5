/*
 * Binds a DocumentaryFragment to its inflated layout. bind looks up three required views by id,
 * casts them into the fragment's fields, and puts a debounced click listener on the search icon
 * that calls search(). unbind sets those three fields back to null.
 */
package com.albevo.documentary.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevo.documentary.R;

public class DocumentaryFragment$$ViewBinder<T extends com.albevo.documentary.fragment.DocumentaryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.expand_tab_view, "field 'expandTabView'");
    target.expandTabView = finder.castView(view, R.id.expand_tab_view, "field 'expandTabView'");
    view = finder.findRequiredView(source, R.id.pull_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.pull_list_view, "field 'listView'");
    // The search icon is not kept in a field; it is only looked up here to attach the listener
    // that calls target.search().
    view = finder.findRequiredView(source, R.id.iv_search, "method 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.topBarView = null;
    target.expandTabView = null;
    target.listView = null;
  }
}
