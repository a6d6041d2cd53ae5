/*
 * Looks up the required pull_list_view in the source and stores it in the fragment's listView
 * field, and sets that field back to null on unbind.
 */
package com.albevo.documentary.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

public class DocuBreifFragment$$ViewBinder<T extends DocuBreifFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the given field description if the layout has no such view.
    view = finder.findRequiredView(source, R.id.pull_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.pull_list_view, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
