/*
 * Assigns TaskProduceScheduleFragment's list, prompt, task head, due date and show/hide label
 * views to its fields. Clicks on the task head and on the ll_show_or_hidden row are routed to
 * taskHead and showOrHidden. This object keeps the clickable views so that unbind, after clearing
 * the fragment's fields, can strip their listeners.
 */
package com.albevo.documentary.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.common.view.InformationDateView;
import com.albevo.documentary.common.view.InformationSelectView;
import com.albevo.documentary.view.ScrollListView;

public class TaskProduceScheduleFragment_ViewBinding implements Unbinder {
  private TaskProduceScheduleFragment target;

  private View taskHeadClickView;

  /**
   * Holds ll_show_or_hidden, which has no fragment field of its own, so this is the only reference
   * unbind has for removing its listener.
   */
  private View showOrHiddenClickView;

  public TaskProduceScheduleFragment_ViewBinding(final TaskProduceScheduleFragment target,
      View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ScrollListView.class);
    target.promptMessageView = Utils.findRequiredViewAsType(source, R.id.tv_prompt_message, "field 'promptMessageView'", TextView.class);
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
    target.showOrHiddenView = Utils.findRequiredViewAsType(source, R.id.tv_show_or_hidden, "field 'showOrHiddenView'", TextView.class);
    // Only the click method is bound to this row. The label text view tv_show_or_hidden is a
    // separate view, bound above as showOrHiddenView.
    view = Utils.findRequiredView(source, R.id.ll_show_or_hidden, "method 'showOrHidden'");
    showOrHiddenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showOrHidden();
      }
    });
  }

  @Override
  public void unbind() {
    TaskProduceScheduleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.promptMessageView = null;
    target.taskHeadView = null;
    target.taskDueToView = null;
    target.showOrHiddenView = null;

    // Listeners are cleared after the fragment fields, because the target captured in each
    // listener would otherwise keep the fragment reachable from the views.
    taskHeadClickView.setOnClickListener(null);
    taskHeadClickView = null;
    showOrHiddenClickView.setOnClickListener(null);
    showOrHiddenClickView = null;
  }
}
