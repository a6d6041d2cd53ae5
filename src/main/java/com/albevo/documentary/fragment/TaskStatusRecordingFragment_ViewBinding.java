/*
 * Assigns TaskStatusRecordingFragment's list, prompt message, task head and due date views to its
 * fields, and makes a click on the task head call the fragment's taskHead method. Unbind nulls the
 * four fields, then removes that listener using the reference kept in taskHeadClickView. A second
 * unbind throws.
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

public class TaskStatusRecordingFragment_ViewBinding implements Unbinder {
  private TaskStatusRecordingFragment target;

  /**
   * This is the same view object as the fragment's taskHeadView. It is kept here because unbind
   * nulls the fragment field before removing the listener.
   */
  private View taskHeadClickView;

  public TaskStatusRecordingFragment_ViewBinding(final TaskStatusRecordingFragment target,
      View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ScrollListView.class);
    target.promptMessageView = Utils.findRequiredViewAsType(source, R.id.tv_prompt_message, "field 'promptMessageView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.isv_task_head, "field 'taskHeadView' and method 'taskHead'");
    target.taskHeadView = Utils.castView(view, R.id.isv_task_head, "field 'taskHeadView'", InformationSelectView.class);
    taskHeadClickView = view;
    // The listener uses the target captured from the final constructor parameter, not this.target,
    // so clicks still reach the fragment until unbind removes the listener.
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
    TaskStatusRecordingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.promptMessageView = null;
    target.taskHeadView = null;
    target.taskDueToView = null;

    taskHeadClickView.setOnClickListener(null);
    taskHeadClickView = null;
  }
}
