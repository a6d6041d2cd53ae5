/*
 * Binds the single label TextView of an ExpDriverLineView by id through ButterKnife and releases
 * it in unbind, which throws if called twice.
 */
package com.albevo.documentary.common.expview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

public class ExpDriverLineView_ViewBinding implements Unbinder {
  private ExpDriverLineView target;

  public ExpDriverLineView_ViewBinding(ExpDriverLineView target) {
    this(target, target);
  }

  public ExpDriverLineView_ViewBinding(ExpDriverLineView target, View source) {
    this.target = target;

    // Fails at construction time if R.id.txt_lable is missing or is not a TextView.
    target.txt_lable = Utils.findRequiredViewAsType(source, R.id.txt_lable, "field 'txt_lable'", TextView.class);
  }

  @Override
  public void unbind() {
    ExpDriverLineView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_lable = null;
  }
}
