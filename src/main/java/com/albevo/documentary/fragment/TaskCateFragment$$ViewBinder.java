/*
 * Copies the recycler view and the empty-list view from the inflated layout into
 * TaskCateFragment's fields on bind, and clears both fields on unbind.
 */
package com.albevo.documentary.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class TaskCateFragment$$ViewBinder<T extends com.albevo.documentary.fragment.TaskCateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so the layout must
    // contain both views.
    view = finder.findRequiredView(source, R.id.iRecyclerView, "field 'iRecyclerView'");
    target.iRecyclerView = finder.castView(view, R.id.iRecyclerView, "field 'iRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
    target.iRecyclerView = null;
    target.emptyView = null;
  }
}
