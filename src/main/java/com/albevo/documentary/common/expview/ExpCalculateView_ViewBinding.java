/*
 * Binds an ExpCalculateView's label, editable content field, percent text and divider to child
 * views by id through ButterKnife. unbind nulls them again so the view no longer holds them.
 */
package com.albevo.documentary.common.expview;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

public class ExpCalculateView_ViewBinding implements Unbinder {
  private ExpCalculateView target;

  public ExpCalculateView_ViewBinding(ExpCalculateView target) {
    this(target, target);
  }

  public ExpCalculateView_ViewBinding(ExpCalculateView target, View source) {
    this.target = target;

    target.txt_lable = Utils.findRequiredViewAsType(source, R.id.txt_lable, "field 'txt_lable'", TextView.class);
    target.txt_content = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txt_content'", EditText.class);
    target.txt_percent = Utils.findRequiredViewAsType(source, R.id.txt_percent, "field 'txt_percent'", TextView.class);
    // v_line is looked up without a type, so any View subclass under that id is accepted.
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
  }

  @Override
  public void unbind() {
    ExpCalculateView target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_lable = null;
    target.txt_content = null;
    target.txt_percent = null;
    target.v_line = null;
  }
}
