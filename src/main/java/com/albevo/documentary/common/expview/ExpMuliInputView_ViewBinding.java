/*
 * Binds an ExpMuliInputView's label, EditText content, divider and cover view by id through
 * ButterKnife, matching each field to a required child. unbind clears them and can run only once.
 */
package com.albevo.documentary.common.expview;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

public class ExpMuliInputView_ViewBinding implements Unbinder {
  private ExpMuliInputView target;

  public ExpMuliInputView_ViewBinding(ExpMuliInputView target) {
    this(target, target);
  }

  public ExpMuliInputView_ViewBinding(ExpMuliInputView target, View source) {
    this.target = target;

    target.txt_lable = Utils.findRequiredViewAsType(source, R.id.txt_lable, "field 'txt_lable'", TextView.class);
    // The cast is to EditText, so txt_content in the layout must be editable; an ordinary TextView
    // under this id throws.
    target.txt_content = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txt_content'", EditText.class);
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.v_cover = Utils.findRequiredView(source, R.id.v_cover, "field 'v_cover'");
  }

  @Override
  public void unbind() {
    ExpMuliInputView target = this.target;
    // Throws here on a second call because the line below has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_lable = null;
    target.txt_content = null;
    target.v_line = null;
    target.v_cover = null;
  }
}
