/*
 * Binds the belongs picker's list to its field by resource id, failing with the quoted field name
 * if the layout lacks it, and clears the field on unbind.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class SelectCustomerBelongsActivity$$ViewBinder<T extends com.albevo.documentary.activity.SelectCustomerBelongsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
