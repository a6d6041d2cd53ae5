/*
 * Connects an ExpDateView to its label, content text, arrow image and divider by id through
 * ButterKnife. Construction performs all four lookups at once, and unbind reverses them in the
 * same order.
 */
package com.albevo.documentary.common.expview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

public class ExpDateView_ViewBinding implements Unbinder {
  private ExpDateView target;

  public ExpDateView_ViewBinding(ExpDateView target) {
    this(target, target);
  }

  /**
   * source is the view hierarchy that is searched. Every id must be present and of the stated
   * class; otherwise ButterKnife throws IllegalStateException naming the field string passed as
   * the third argument.
   */
  public ExpDateView_ViewBinding(ExpDateView target, View source) {
    this.target = target;

    target.txt_lable = Utils.findRequiredViewAsType(source, R.id.txt_lable, "field 'txt_lable'", TextView.class);
    target.txt_content = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txt_content'", TextView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
  }

  @Override
  public void unbind() {
    ExpDateView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_lable = null;
    target.txt_content = null;
    target.iv_arrow = null;
    target.v_line = null;
  }
}
