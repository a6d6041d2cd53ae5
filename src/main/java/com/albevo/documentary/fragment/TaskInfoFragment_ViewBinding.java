/*
 * Gives TaskInfoFragment its iRecyclerView and emptyView fields from the layout passed as source,
 * and clears them again on unbind. The binding holds the fragment only between these two calls.
 */
package com.albevo.documentary.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.albevo.documentary.R;
import com.albevo.documentary.view.EmptyViewForList;

public class TaskInfoFragment_ViewBinding implements Unbinder {
  private TaskInfoFragment target;

  public TaskInfoFragment_ViewBinding(TaskInfoFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if R.id.iRecyclerView is absent or not an IRecyclerView, so the
    // fragment never receives a null list field.
    target.iRecyclerView = Utils.findRequiredViewAsType(source, R.id.iRecyclerView, "field 'iRecyclerView'", IRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyViewForList.class);
  }

  @Override
  public void unbind() {
    TaskInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iRecyclerView = null;
    target.emptyView = null;
  }
}
