/*
 * Connects the payment-schedule fragment's fields and click handlers to the views in its inflated
 * layout. bind looks up seven views by resource id, casts each to its field's type and stores it
 * on the target. It also attaches click listeners to two of them that call the target's addAmount
 * and taskHead methods. unbind clears the same seven fields so the target no longer holds the
 * views once they are torn down.
 */
package com.albevo.documentary.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevo.documentary.R;

public class TaskPaymentScheduleFragment$$ViewBinder<T extends com.albevo.documentary.fragment.TaskPaymentScheduleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted description is
    // used in that error message, so a layout that drops one of these ids fails at bind time
    // rather than later.
    view = finder.findRequiredView(source, R.id.tv_plan_amount, "field 'planAmountView'");
    target.planAmountView = finder.castView(view, R.id.tv_plan_amount, "field 'planAmountView'");
    view = finder.findRequiredView(source, R.id.tv_prompt_message, "field 'promptMessageView'");
    target.promptMessageView = finder.castView(view, R.id.tv_prompt_message, "field 'promptMessageView'");
    view = finder.findRequiredView(source, R.id.tv_completed, "field 'completedView'");
    target.completedView = finder.castView(view, R.id.tv_completed, "field 'completedView'");
    view = finder.findRequiredView(source, R.id.tv_remaining, "field 'remainingView'");
    target.remainingView = finder.castView(view, R.id.tv_remaining, "field 'remainingView'");
    view = finder.findRequiredView(source, R.id.ll_add_amount, "field 'addAmountLayout' and method 'addAmount'");
    target.addAmountLayout = finder.castView(view, R.id.ll_add_amount, "field 'addAmountLayout'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap opens one amount
    // dialog rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.addAmount();
        }
      });
    view = finder.findRequiredView(source, R.id.isv_task_head, "field 'taskHeadView' and method 'taskHead'");
    target.taskHeadView = finder.castView(view, R.id.isv_task_head, "field 'taskHeadView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.taskHead();
        }
      });
    view = finder.findRequiredView(source, R.id.idv_task_due_to, "field 'taskDueToView'");
    target.taskDueToView = finder.castView(view, R.id.idv_task_due_to, "field 'taskDueToView'");
  }

  /**
   * Only the fields are nulled; the listeners stay on the views, which are discarded along with
   * the layout.
   */
  @Override public void unbind(T target) {
    target.planAmountView = null;
    target.promptMessageView = null;
    target.completedView = null;
    target.remainingView = null;
    target.addAmountLayout = null;
    target.taskHeadView = null;
    target.taskDueToView = null;
  }
}
