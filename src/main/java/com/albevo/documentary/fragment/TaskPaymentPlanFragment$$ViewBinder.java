/*
 * Copies the amount, planned-amount and update text views from the inflated layout into
 * TaskPaymentPlanFragment's fields on bind, and clears all three fields on unbind.
 */
package com.albevo.documentary.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class TaskPaymentPlanFragment$$ViewBinder<T extends com.albevo.documentary.fragment.TaskPaymentPlanFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so the layout must
    // contain all three views.
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'amountView'");
    target.amountView = finder.castView(view, R.id.tv_amount, "field 'amountView'");
    view = finder.findRequiredView(source, R.id.tv_plan_amount, "field 'planAmountView'");
    target.planAmountView = finder.castView(view, R.id.tv_plan_amount, "field 'planAmountView'");
    view = finder.findRequiredView(source, R.id.tv_update, "field 'updateView'");
    target.updateView = finder.castView(view, R.id.tv_update, "field 'updateView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
    target.amountView = null;
    target.planAmountView = null;
    target.updateView = null;
  }
}
