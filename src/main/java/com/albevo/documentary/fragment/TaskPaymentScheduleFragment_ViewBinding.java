/*
 * Connects TaskPaymentScheduleFragment to its layout by assigning seven views to its fields. Two
 * of them, the add-amount row and the task head selector, also get click listeners that call the
 * fragment's addAmount and taskHead methods. The binding keeps its own references to those two
 * clickable views so unbind can detach the listeners after nulling the fragment's fields. Unbind
 * may be called only once.
 */
package com.albevo.documentary.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.common.view.InformationDateView;
import com.albevo.documentary.common.view.InformationSelectView;

public class TaskPaymentScheduleFragment_ViewBinding implements Unbinder {
  private TaskPaymentScheduleFragment target;

  /**
   * Kept so unbind can remove this view's listener. It is the same object stored in the fragment's
   * addAmountLayout field.
   */
  private View addAmountClickView;

  private View taskHeadClickView;

  public TaskPaymentScheduleFragment_ViewBinding(final TaskPaymentScheduleFragment target,
      View source) {
    this.target = target;

    View view;
    target.planAmountView = Utils.findRequiredViewAsType(source, R.id.tv_plan_amount, "field 'planAmountView'", TextView.class);
    target.promptMessageView = Utils.findRequiredViewAsType(source, R.id.tv_prompt_message, "field 'promptMessageView'", TextView.class);
    target.completedView = Utils.findRequiredViewAsType(source, R.id.tv_completed, "field 'completedView'", TextView.class);
    target.remainingView = Utils.findRequiredViewAsType(source, R.id.tv_remaining, "field 'remainingView'", TextView.class);
    // The view is fetched once and then cast, so one instance serves as both the fragment field
    // and the click target. A view of the wrong type makes castView throw IllegalStateException.
    view = Utils.findRequiredView(source, R.id.ll_add_amount, "field 'addAmountLayout' and method 'addAmount'");
    target.addAmountLayout = Utils.castView(view, R.id.ll_add_amount, "field 'addAmountLayout'", LinearLayout.class);
    addAmountClickView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so rapid repeated taps call addAmount once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addAmount();
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_task_head, "field 'taskHeadView' and method 'taskHead'");
    target.taskHeadView = Utils.castView(view, R.id.isv_task_head, "field 'taskHeadView'", InformationSelectView.class);
    taskHeadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.taskHead();
      }
    });
    target.taskDueToView = Utils.findRequiredViewAsType(source, R.id.idv_task_due_to, "field 'taskDueToView'", InformationDateView.class);
  }

  @Override
  public void unbind() {
    TaskPaymentScheduleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.planAmountView = null;
    target.promptMessageView = null;
    target.completedView = null;
    target.remainingView = null;
    target.addAmountLayout = null;
    target.taskHeadView = null;
    target.taskDueToView = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which keep
    // the fragment reachable through the captured target.
    addAmountClickView.setOnClickListener(null);
    addAmountClickView = null;
    taskHeadClickView.setOnClickListener(null);
    taskHeadClickView = null;
  }
}
