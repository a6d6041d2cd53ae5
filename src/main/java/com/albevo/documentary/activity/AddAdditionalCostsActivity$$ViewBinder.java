/*
 * Connects AddAdditionalCostsActivity to its layout through ButterKnife. bind looks up four
 * required views by id, casts each into the matching activity field, and hooks clicks on the
 * delete row to target.delete(). unbind clears those same four fields so the activity stops
 * holding the views.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevo.documentary.R;

public class AddAdditionalCostsActivity$$ViewBinder<T extends AddAdditionalCostsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.iev_cost_item, "field 'costItemView'");
    target.costItemView = finder.castView(view, R.id.iev_cost_item, "field 'costItemView'");
    view = finder.findRequiredView(source, R.id.iev_amount, "field 'amountView'");
    target.amountView = finder.castView(view, R.id.iev_amount, "field 'amountView'");
    view = finder.findRequiredView(source, R.id.ll_delete, "field 'deleteLayout' and method 'delete'");
    target.deleteLayout = finder.castView(view, R.id.ll_delete, "field 'deleteLayout'");
    // A debouncing listener drops repeated clicks that arrive in quick succession, so one tap
    // opens one delete dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delete();
      }
    });
  }

  @Override public void unbind(T target) {
    target.topBarView = null;
    target.costItemView = null;
    target.amountView = null;
    target.deleteLayout = null;
  }
}
