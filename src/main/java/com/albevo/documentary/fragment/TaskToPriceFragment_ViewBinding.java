/*
 * Assigns TaskToPriceFragment's content text, task head selector, due date view and to-price
 * layout to its fields, and wires the task head so a click calls taskHead. Unbind clears the four
 * fields and then detaches the click listener. It may run only once.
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

public class TaskToPriceFragment_ViewBinding implements Unbinder {
  private TaskToPriceFragment target;

  private View taskHeadClickView;

  public TaskToPriceFragment_ViewBinding(final TaskToPriceFragment target, View source) {
    this.target = target;

    View view;
    target.contentView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentView'", TextView.class);
    // The description string names both the field and the method, so a failed lookup or cast
    // reports which binding broke.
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
    target.toPriceLayout = Utils.findRequiredViewAsType(source, R.id.ll_to_price, "field 'toPriceLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TaskToPriceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.taskHeadView = null;
    target.taskDueToView = null;
    target.toPriceLayout = null;

    // taskHeadClickView is nulled only after its listener is removed, because it is this object's
    // only reference to that view.
    taskHeadClickView.setOnClickListener(null);
    taskHeadClickView = null;
  }
}
