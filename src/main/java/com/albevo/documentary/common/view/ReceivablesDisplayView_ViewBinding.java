package com.albevo.documentary.common.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

public class ReceivablesDisplayView_ViewBinding implements Unbinder {
  private ReceivablesDisplayView target;

  public ReceivablesDisplayView_ViewBinding(ReceivablesDisplayView target) {
    this(target, target);
  }

  public ReceivablesDisplayView_ViewBinding(ReceivablesDisplayView target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    target.leftView = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'leftView'", TextView.class);
    // Despite its tv_ prefix, this id must hold an EditText (or a subclass), or the lookup throws.
    target.rightView = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'rightView'", EditText.class);
  }

  @Override
  public void unbind() {
    ReceivablesDisplayView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.leftView = null;
    target.rightView = null;
  }
}
