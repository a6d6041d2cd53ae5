/*
 * Butter Knife binder for TaskApproveFragment: bind fills the fragment's nine view fields from the
 * source by resource id, and unbind sets the same nine fields back to null so the fragment holds
 * no views once its layout is gone.
 */
package com.albevo.documentary.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class TaskApproveFragment$$ViewBinder<T extends com.albevo.documentary.fragment.TaskApproveFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with an error naming the quoted field if the id is absent from
    // the source, and castView reports a type mismatch the same way; the one view variable is
    // reused for every lookup.
    view = finder.findRequiredView(source, R.id.tv_status, "field 'statusView'");
    target.statusView = finder.castView(view, R.id.tv_status, "field 'statusView'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.tv_content, "field 'contentView'");
    // approverView is cast to the custom InformationSelectView, so the layout's isv_approver
    // element must be of that type.
    view = finder.findRequiredView(source, R.id.isv_approver, "field 'approverView'");
    target.approverView = finder.castView(view, R.id.isv_approver, "field 'approverView'");
    view = finder.findRequiredView(source, R.id.ll_approve, "field 'approveLayout'");
    target.approveLayout = finder.castView(view, R.id.ll_approve, "field 'approveLayout'");
    view = finder.findRequiredView(source, R.id.ll_approve1, "field 'approveLayout1'");
    target.approveLayout1 = finder.castView(view, R.id.ll_approve1, "field 'approveLayout1'");
    view = finder.findRequiredView(source, R.id.ll_approve2, "field 'approveLayout2'");
    target.approveLayout2 = finder.castView(view, R.id.ll_approve2, "field 'approveLayout2'");
    view = finder.findRequiredView(source, R.id.tv_approve, "field 'approveView'");
    target.approveView = finder.castView(view, R.id.tv_approve, "field 'approveView'");
    view = finder.findRequiredView(source, R.id.tv_pass, "field 'passView'");
    target.passView = finder.castView(view, R.id.tv_pass, "field 'passView'");
    view = finder.findRequiredView(source, R.id.tv_no_pass, "field 'noPassView'");
    target.noPassView = finder.castView(view, R.id.tv_no_pass, "field 'noPassView'");
  }

  @Override
  public void unbind(T target) {
    // Unbind must clear exactly the fields bind set; a field added to bind but not cleared here
    // would keep a reference to a discarded view.
    target.statusView = null;
    target.contentView = null;
    target.approverView = null;
    target.approveLayout = null;
    target.approveLayout1 = null;
    target.approveLayout2 = null;
    target.approveView = null;
    target.passView = null;
    target.noPassView = null;
  }
}
