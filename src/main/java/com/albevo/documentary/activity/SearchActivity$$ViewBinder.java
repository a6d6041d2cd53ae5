/*
 * Binds SearchActivity's views by resource id into its package-visible fields, and sends taps on
 * the cancel view to SearchActivity.cancel. bind must run before the activity reads those fields.
 * unbind clears the eleven field references again.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevo.documentary.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each bound field follows the same two steps. findRequiredView looks up the id in source and
   * fails with the quoted description if the view is absent. castView then converts the view to
   * the field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is stored in its field right after
    // it is found.
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'searchText'");
    target.searchText = finder.castView(view, R.id.et_search, "field 'searchText'");
    view = finder.findRequiredView(source, R.id.pull_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.pull_list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_tip, "field 'tipLayout'");
    target.tipLayout = finder.castView(view, R.id.ll_tip, "field 'tipLayout'");
    view = finder.findRequiredView(source, R.id.tv_customer_name, "field 'customerNameView'");
    target.customerNameView = finder.castView(view, R.id.tv_customer_name, "field 'customerNameView'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'productNameView'");
    target.productNameView = finder.castView(view, R.id.tv_product_name, "field 'productNameView'");
    view = finder.findRequiredView(source, R.id.tv_product_spec, "field 'productSpecView'");
    target.productSpecView = finder.castView(view, R.id.tv_product_spec, "field 'productSpecView'");
    view = finder.findRequiredView(source, R.id.tv_gid, "field 'gidView'");
    target.gidView = finder.castView(view, R.id.tv_gid, "field 'gidView'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'orderNumView'");
    target.orderNumView = finder.castView(view, R.id.tv_order_num, "field 'orderNumView'");
    view = finder.findRequiredView(source, R.id.ll_history, "field 'historyLayout'");
    target.historyLayout = finder.castView(view, R.id.ll_history, "field 'historyLayout'");
    view = finder.findRequiredView(source, R.id.lv_history, "field 'historyListView'");
    target.historyListView = finder.castView(view, R.id.lv_history, "field 'historyListView'");
    view = finder.findRequiredView(source, R.id.tv_delete_history, "field 'deleteHistoryView'");
    target.deleteHistoryView = finder.castView(view, R.id.tv_delete_history, "field 'deleteHistoryView'");
    // The cancel view gets no field, only a click listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    // Butter Knife's DebouncingOnClickListener drops a second click that arrives before the first
    // one's dispatch finishes, so one tap produces at most one cancel call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.cancel();
      }
    });
  }

  /**
   * Sets all eleven bound fields to null. The click listener set on the cancel view in bind is not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.searchText = null;
    target.listView = null;
    target.tipLayout = null;
    target.customerNameView = null;
    target.productNameView = null;
    target.productSpecView = null;
    target.gidView = null;
    target.orderNumView = null;
    target.historyLayout = null;
    target.historyListView = null;
    target.deleteHistoryView = null;
  }
}
