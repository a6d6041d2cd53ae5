/*
 * Binds the activity's filter tab bar and pull-to-refresh list from the layout into its
 * expandTabView and listView fields, and clears both again on unbind.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.view.expand.ExpandTabView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

public class ReportSaleAchievementActivity$$ViewBinder<T extends ReportSaleAchievementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used, so a layout missing either id fails with the quoted field name
    // rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.expand_tab_view, "field 'expandTabView'");
    target.expandTabView = finder.castView(view, R.id.expand_tab_view, "field 'expandTabView'");
    view = finder.findRequiredView(source, R.id.pull_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.pull_list_view, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views once binding ends.
    target.expandTabView = null;
    target.listView = null;
  }
}
