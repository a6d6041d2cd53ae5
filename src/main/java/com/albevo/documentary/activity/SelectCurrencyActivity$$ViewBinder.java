/*
 * Binds the currency picker's pull-to-refresh list by resource id, failing with the quoted field
 * name if the layout lacks it; unbind clears the field.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class SelectCurrencyActivity$$ViewBinder<T extends com.albevo.documentary.activity.SelectCurrencyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.pull_list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
