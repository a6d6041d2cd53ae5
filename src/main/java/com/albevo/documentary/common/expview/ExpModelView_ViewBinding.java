/*
 * Binds an ExpModelView to two nested ExpSelectInfoView children and a LinearLayout container by
 * id through ButterKnife, and clears them again in unbind.
 */
package com.albevo.documentary.common.expview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

public class ExpModelView_ViewBinding implements Unbinder {
  private ExpModelView target;

  public ExpModelView_ViewBinding(ExpModelView target) {
    this(target, target);
  }

  public ExpModelView_ViewBinding(ExpModelView target, View source) {
    this.target = target;

    // The cast is to the custom ExpSelectInfoView, so the layout must declare that class under
    // R.id.modelSchedules and R.id.modelHeader; a plain TextView there would throw.
    target.modelSchedules = Utils.findRequiredViewAsType(source, R.id.modelSchedules, "field 'modelSchedules'", ExpSelectInfoView.class);
    target.modelHeader = Utils.findRequiredViewAsType(source, R.id.modelHeader, "field 'modelHeader'", ExpSelectInfoView.class);
    target.layContianer = Utils.findRequiredViewAsType(source, R.id.layContianer, "field 'layContianer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExpModelView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modelSchedules = null;
    target.modelHeader = null;
    // Only the references are dropped; the child views themselves are left as they are.
    target.layContianer = null;
  }
}
