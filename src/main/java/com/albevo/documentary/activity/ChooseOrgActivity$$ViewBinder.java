/*
 * Connects the organization chooser's top bar and list, and forwards item clicks to the activity's
 * onItemClick. Only the adapter view and position are passed on; the clicked row's view and id are
 * dropped.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

// Generated code from Butter Knife. Do not modify!
public class ChooseOrgActivity$$ViewBinder<T extends com.albevo.documentary.activity.ChooseOrgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView' and method 'onItemClick'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
      public void onItemClick(android.widget.AdapterView<?> p0,View p1,int p2,long p3){
        target.onItemClick(p0,p2);
      }
    });
  }

  /**
   * Nulls the fields set by bind; the item click listener stays on the list.
   */
  @Override public void unbind(T target) {
    target.topBarView = null;
    target.listView = null;
  }
}
