/*
 * Binds TaskToPriceFragment's content text, task-head view, due-date view and to-price layout by
 * id from the source, and routes task-head clicks to target.taskHead(). unbind nulls the same four
 * fields.
 */
package com.albevo.documentary.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevo.documentary.R;

public class TaskToPriceFragment$$ViewBinder<T extends com.albevo.documentary.fragment.TaskToPriceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.tv_content, "field 'contentView'");
    // The description names both the field and the click method, because this one view serves
    // both.
    view = finder.findRequiredView(source, R.id.isv_task_head, "field 'taskHeadView' and method 'taskHead'");
    target.taskHeadView = finder.castView(view, R.id.isv_task_head, "field 'taskHeadView'");
    // Debounced, so rapid repeat clicks call taskHead only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.taskHead();
        }
      });
    view = finder.findRequiredView(source, R.id.idv_task_due_to, "field 'taskDueToView'");
    target.taskDueToView = finder.castView(view, R.id.idv_task_due_to, "field 'taskDueToView'");
    // As with the other views, a missing id here makes findRequiredView throw instead of leaving
    // the field null.
    view = finder.findRequiredView(source, R.id.ll_to_price, "field 'toPriceLayout'");
    target.toPriceLayout = finder.castView(view, R.id.ll_to_price, "field 'toPriceLayout'");
  }

  @Override public void unbind(T target) {
    target.contentView = null;
    target.taskHeadView = null;
    target.taskDueToView = null;
    target.toPriceLayout = null;
  }
}
