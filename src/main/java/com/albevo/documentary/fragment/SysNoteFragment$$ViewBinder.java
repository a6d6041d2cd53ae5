/*
 * Butter Knife binder for SysNoteFragment: bind looks up the required view with id pull_list_view
 * in the source and stores it, cast, in the fragment's listView field, and unbind sets that field
 * back to null.
 */
package com.albevo.documentary.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class SysNoteFragment$$ViewBinder<T extends com.albevo.documentary.fragment.SysNoteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.pull_list_view, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
