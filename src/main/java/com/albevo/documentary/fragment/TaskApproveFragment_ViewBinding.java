/*
 * Assigns nine views of a task approval layout to TaskApproveFragment's fields, and unbind sets
 * every field back to null. The constructor looks each view up by id in the given root view. It
 * must run on a layout that contains all nine ids, and unbind may run only once for each binding.
 */
package com.albevo.documentary.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.common.view.InformationSelectView;

public class TaskApproveFragment_ViewBinding implements Unbinder {
  private TaskApproveFragment target;

  public TaskApproveFragment_ViewBinding(TaskApproveFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, if the id is absent from
    // source or the view is not the requested class. A layout missing any of these views therefore
    // fails at bind time, not later with a null field.
    target.statusView = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'statusView'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentView'", TextView.class);
    target.approverView = Utils.findRequiredViewAsType(source, R.id.isv_approver, "field 'approverView'", InformationSelectView.class);
    target.approveLayout = Utils.findRequiredViewAsType(source, R.id.ll_approve, "field 'approveLayout'", LinearLayout.class);
    target.approveLayout1 = Utils.findRequiredViewAsType(source, R.id.ll_approve1, "field 'approveLayout1'", LinearLayout.class);
    target.approveLayout2 = Utils.findRequiredViewAsType(source, R.id.ll_approve2, "field 'approveLayout2'", LinearLayout.class);
    target.approveView = Utils.findRequiredViewAsType(source, R.id.tv_approve, "field 'approveView'", TextView.class);
    target.passView = Utils.findRequiredViewAsType(source, R.id.tv_pass, "field 'passView'", TextView.class);
    target.noPassView = Utils.findRequiredViewAsType(source, R.id.tv_no_pass, "field 'noPassView'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskApproveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
