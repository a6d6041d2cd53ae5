package com.albevo.documentary.common.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

/**
 * Binds UnderLineTabView text, count and underline views.
 */
public class UnderLineTabView_ViewBinding implements Unbinder {
  private UnderLineTabView target;

  public UnderLineTabView_ViewBinding(UnderLineTabView target) {
    this(target, target);
  }

  public UnderLineTabView_ViewBinding(UnderLineTabView target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'textView'", TextView.class);
    target.countView = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countView'", TextView.class);
    // No type check applies to the underline, so any View with id line fits.
    target.lineView = Utils.findRequiredView(source, R.id.line, "field 'lineView'");
  }

  @Override
  public void unbind() {
    UnderLineTabView target = this.target;
    // Only one unbind is allowed; a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.countView = null;
    target.lineView = null;
  }
}
