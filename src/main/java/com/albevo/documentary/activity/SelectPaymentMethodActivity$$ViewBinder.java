/*
 * Looks up list_view as a required view during bind and assigns it to the activity's listView
 * field. In unbind it sets that field back to null.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.view.ScrollListView;

//Generated code from Butter Knife. Do not modify!
public class SelectPaymentMethodActivity$$ViewBinder<T extends SelectPaymentMethodActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
