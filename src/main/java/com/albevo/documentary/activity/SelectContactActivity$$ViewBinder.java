/*
 * Binds the contact picker's top bar and pull-to-refresh list to the activity's fields by resource
 * id, and sets both fields back to null on unbind.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class SelectContactActivity$$ViewBinder<T extends com.albevo.documentary.activity.SelectContactActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the layout lacks this id, so binding
    // stops here.
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.pull_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.pull_list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.topBarView = null;
    target.listView = null;
  }
}
