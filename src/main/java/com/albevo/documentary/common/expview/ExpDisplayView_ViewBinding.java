/*
 * Binds an ExpDisplayView's five child views (three text views, an arrow image and a divider) by
 * id through ButterKnife, and clears them on unbind. Fields are written straight onto the target,
 * so they cannot be private in ExpDisplayView.
 */
package com.albevo.documentary.common.expview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

public class ExpDisplayView_ViewBinding implements Unbinder {
  private ExpDisplayView target;

  public ExpDisplayView_ViewBinding(ExpDisplayView target) {
    this(target, target);
  }

  public ExpDisplayView_ViewBinding(ExpDisplayView target, View source) {
    this.target = target;

    target.txt_lable = Utils.findRequiredViewAsType(source, R.id.txt_lable, "field 'txt_lable'", TextView.class);
    target.txt_single = Utils.findRequiredViewAsType(source, R.id.txt_single, "field 'txt_single'", TextView.class);
    target.txt_content = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txt_content'", TextView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
  }

  @Override
  public void unbind() {
    ExpDisplayView target = this.target;
    // Checking before clearing makes unbind one-shot. The field is nulled on the next line, so a
    // repeat call lands here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_lable = null;
    target.txt_single = null;
    target.txt_content = null;
    target.iv_arrow = null;
    target.v_line = null;
  }
}
