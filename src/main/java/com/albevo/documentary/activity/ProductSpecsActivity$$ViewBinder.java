/*
 * Attaches the product specs screen's views to a ProductSpecsActivity instance. bind looks up the
 * top bar, the header text and the pull-to-refresh list by id and casts each into its field.
 * unbind nulls those three fields again.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.common.view.HeaderTextView;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

public class ProductSpecsActivity$$ViewBinder<T extends ProductSpecsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails binding when the id isn't in the inflated layout, and the quoted text
    // names the field in that message.
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.htv_text, "field 'headerTextView'");
    target.headerTextView = finder.castView(view, R.id.htv_text, "field 'headerTextView'");
    view = finder.findRequiredView(source, R.id.pull_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.pull_list_view, "field 'listView'");
  }

  /**
   * Only field references are cleared; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.topBarView = null;
    target.headerTextView = null;
    target.listView = null;
  }
}
