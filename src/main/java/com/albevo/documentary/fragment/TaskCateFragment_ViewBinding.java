/*
 * Assigns the list and empty-state views of TaskCateFragment's layout to its fields in the
 * constructor and clears both in unbind, which throws if called a second time.
 */
package com.albevo.documentary.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.albevo.documentary.R;
import com.albevo.documentary.view.EmptyViewForList;

public class TaskCateFragment_ViewBinding implements Unbinder {
  private TaskCateFragment target;

  public TaskCateFragment_ViewBinding(TaskCateFragment target, View source) {
    this.target = target;

    target.iRecyclerView = Utils.findRequiredViewAsType(source, R.id.iRecyclerView, "field 'iRecyclerView'", IRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyViewForList.class);
  }

  @Override
  public void unbind() {
    TaskCateFragment target = this.target;
    // Setting target to null before the fields are cleared is what makes every later unbind call
    // fail this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iRecyclerView = null;
    target.emptyView = null;
  }
}
