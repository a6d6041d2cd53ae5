/*
 * Copies the six views of DownloadFileActivity's layout into the activity's bound fields, and
 * clears them again. bind looks up each view by id through the Finder, casts it to the field's
 * type and assigns it. The quoted field description is what a failed lookup reports. unbind sets
 * the same six fields back to null so the activity no longer holds its views.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class DownloadFileActivity$$ViewBinder<T extends DownloadFileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.htv_text, "field 'headerTextView'");
    target.headerTextView = finder.castView(view, R.id.htv_text, "field 'headerTextView'");
    view = finder.findRequiredView(source, R.id.pull_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.pull_list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_edit, "field 'editRelativeLayout'");
    target.editRelativeLayout = finder.castView(view, R.id.ll_edit, "field 'editRelativeLayout'");
    view = finder.findRequiredView(source, R.id.tv_check_all, "field 'checkAllTextView'");
    target.checkAllTextView = finder.castView(view, R.id.tv_check_all, "field 'checkAllTextView'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'deleteTextView'");
    target.deleteTextView = finder.castView(view, R.id.tv_delete, "field 'deleteTextView'");
  }

  /**
   * Nulls exactly the fields bind set; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.topBarView = null;
    target.headerTextView = null;
    target.listView = null;
    target.editRelativeLayout = null;
    target.checkAllTextView = null;
    target.deleteTextView = null;
  }
}
