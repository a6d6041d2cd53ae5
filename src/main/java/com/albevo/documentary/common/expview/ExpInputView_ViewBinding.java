/*
 * Binds an ExpInputView's label, EditText content, divider and cover view by id through
 * ButterKnife. unbind nulls them once and throws on a repeat call.
 */
package com.albevo.documentary.common.expview;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

public class ExpInputView_ViewBinding implements Unbinder {
  private ExpInputView target;

  /**
   * Delegates with the target as the search root, so the target's own children must already exist.
   */
  public ExpInputView_ViewBinding(ExpInputView target) {
    this(target, target);
  }

  public ExpInputView_ViewBinding(ExpInputView target, View source) {
    this.target = target;

    target.txt_lable = Utils.findRequiredViewAsType(source, R.id.txt_lable, "field 'txt_lable'", TextView.class);
    target.txt_content = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txt_content'", EditText.class);
    // v_line and v_cover are fetched as plain Views with no cast, so only their presence is
    // required, not their class.
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.v_cover = Utils.findRequiredView(source, R.id.v_cover, "field 'v_cover'");
  }

  @Override
  public void unbind() {
    ExpInputView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_lable = null;
    target.txt_content = null;
    target.v_line = null;
    target.v_cover = null;
  }
}
