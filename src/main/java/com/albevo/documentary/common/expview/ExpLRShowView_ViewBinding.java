/*
 * Wires an ExpLRShowView to an icon image, two text views, an arrow image and a divider, all found
 * by id through ButterKnife, and releases all five in unbind.
 */
package com.albevo.documentary.common.expview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

public class ExpLRShowView_ViewBinding implements Unbinder {
  private ExpLRShowView target;

  public ExpLRShowView_ViewBinding(ExpLRShowView target) {
    this(target, target);
  }

  /**
   * Each lookup throws IllegalStateException if its id is absent from source or the view there is
   * not the requested class. A mismatched layout therefore fails here rather than later on a null
   * field.
   */
  public ExpLRShowView_ViewBinding(ExpLRShowView target, View source) {
    this.target = target;

    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.txt_content = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txt_content'", TextView.class);
    target.txt_sub = Utils.findRequiredViewAsType(source, R.id.txt_sub, "field 'txt_sub'", TextView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
  }

  @Override
  public void unbind() {
    ExpLRShowView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.txt_content = null;
    target.txt_sub = null;
    target.iv_arrow = null;
    target.v_line = null;
  }
}
