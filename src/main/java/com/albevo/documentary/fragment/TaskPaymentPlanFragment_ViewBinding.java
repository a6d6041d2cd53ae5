/*
 * Fills TaskPaymentPlanFragment's three text fields for the amount, planned amount and update
 * views from the given layout, and clears them on unbind. No listeners are attached, so unbinding
 * only drops field references.
 */
package com.albevo.documentary.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

public class TaskPaymentPlanFragment_ViewBinding implements Unbinder {
  private TaskPaymentPlanFragment target;

  public TaskPaymentPlanFragment_ViewBinding(TaskPaymentPlanFragment target, View source) {
    this.target = target;

    target.amountView = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'amountView'", TextView.class);
    target.planAmountView = Utils.findRequiredViewAsType(source, R.id.tv_plan_amount, "field 'planAmountView'", TextView.class);
    target.updateView = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'updateView'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskPaymentPlanFragment target = this.target;
    // Unbind works only once: after the first call target is null, and a repeat throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountView = null;
    target.planAmountView = null;
    target.updateView = null;
  }
}
