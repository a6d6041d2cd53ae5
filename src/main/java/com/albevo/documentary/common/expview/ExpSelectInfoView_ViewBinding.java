/*
 * Binds an ExpSelectInfoView's label, content text, arrow image and divider by id through
 * ButterKnife. ExpModelView_ViewBinding looks up instances of this class as its own children.
 */
package com.albevo.documentary.common.expview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

public class ExpSelectInfoView_ViewBinding implements Unbinder {
  private ExpSelectInfoView target;

  /**
   * Searching the target itself means this must run after the view has inflated its children.
   */
  public ExpSelectInfoView_ViewBinding(ExpSelectInfoView target) {
    this(target, target);
  }

  public ExpSelectInfoView_ViewBinding(ExpSelectInfoView target, View source) {
    this.target = target;

    target.txt_lable = Utils.findRequiredViewAsType(source, R.id.txt_lable, "field 'txt_lable'", TextView.class);
    target.txt_content = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txt_content'", TextView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    // v_line is taken as a plain View, so only its presence is checked.
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
  }

  @Override
  public void unbind() {
    ExpSelectInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_lable = null;
    target.txt_content = null;
    target.iv_arrow = null;
    target.v_line = null;
  }
}
