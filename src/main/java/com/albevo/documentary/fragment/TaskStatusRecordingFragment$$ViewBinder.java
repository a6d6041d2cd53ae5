/*
 * Binds TaskStatusRecordingFragment's four annotated view fields to views found by id in the given
 * source, and wires the task-head view's click to target.taskHead(). bind must run before the
 * fragment touches those fields, and unbind clears them so the fragment no longer references the
 * old view tree.
 */
package com.albevo.documentary.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevo.documentary.R;

public class TaskStatusRecordingFragment$$ViewBinder<T extends com.albevo.documentary.fragment.TaskStatusRecordingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted description names the field in
    // the message.
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_prompt_message, "field 'promptMessageView'");
    target.promptMessageView = finder.castView(view, R.id.tv_prompt_message, "field 'promptMessageView'");
    view = finder.findRequiredView(source, R.id.isv_task_head, "field 'taskHeadView' and method 'taskHead'");
    target.taskHeadView = finder.castView(view, R.id.isv_task_head, "field 'taskHeadView'");
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the next frame, so
    // a double tap calls taskHead only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.taskHead();
        }
      });
    view = finder.findRequiredView(source, R.id.idv_task_due_to, "field 'taskDueToView'");
    target.taskDueToView = finder.castView(view, R.id.idv_task_due_to, "field 'taskDueToView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.promptMessageView = null;
    target.taskHeadView = null;
    target.taskDueToView = null;
  }
}
