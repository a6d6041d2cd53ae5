/*
 * Connects the fragment's fields and click handlers to views in its inflated layout. bind looks up
 * each required view by id, casts it to the field's type and stores it on the target. It also
 * attaches debounced click listeners that call the fragment's taskHead and showOrHidden. unbind
 * clears only the stored view fields. bind must run before the fragment reads any of these fields.
 */
package com.albevo.documentary.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevo.documentary.R;
import com.albevo.documentary.common.view.InformationDateView;
import com.albevo.documentary.common.view.InformationSelectView;
import com.albevo.documentary.view.ScrollListView;

public class TaskProduceScheduleFragment$$ViewBinder<T extends com.albevo.documentary.fragment.TaskProduceScheduleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout; the description string names the
    // field or method in that failure message.
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (ScrollListView) finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_prompt_message, "field 'promptMessageView'");
    target.promptMessageView = (TextView) finder.castView(view, R.id.tv_prompt_message, "field 'promptMessageView'");
    view = finder.findRequiredView(source, R.id.isv_task_head, "field 'taskHeadView' and method 'taskHead'");
    target.taskHeadView = (InformationSelectView) finder.castView(view, R.id.isv_task_head, "field 'taskHeadView'");
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
    // handled, so a rapid double tap calls taskHead once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.taskHead();
      }
    });
    view = finder.findRequiredView(source, R.id.idv_task_due_to, "field 'taskDueToView'");
    target.taskDueToView = (InformationDateView) finder.castView(view, R.id.idv_task_due_to, "field 'taskDueToView'");
    view = finder.findRequiredView(source, R.id.tv_show_or_hidden, "field 'showOrHiddenView'");
    target.showOrHiddenView = (TextView) finder.castView(view, R.id.tv_show_or_hidden, "field 'showOrHiddenView'");
    // This view is only a click target and is kept in no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.ll_show_or_hidden, "method 'showOrHidden'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrHidden();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners stay attached to the views
    // themselves.
    target.listView = null;
    target.promptMessageView = null;
    target.taskHeadView = null;
    target.taskDueToView = null;
    target.showOrHiddenView = null;
  }
}
