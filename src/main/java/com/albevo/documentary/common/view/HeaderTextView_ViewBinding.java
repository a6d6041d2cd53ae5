package com.albevo.documentary.common.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

/**
 * Binds HeaderTextView's single text field; unbind nulls it and may run only once.
 */
public class HeaderTextView_ViewBinding implements Unbinder {
  private HeaderTextView target;

  public HeaderTextView_ViewBinding(HeaderTextView target) {
    // The view searches its own children, so target and source are the same object.
    this(target, target);
  }

  public HeaderTextView_ViewBinding(HeaderTextView target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    HeaderTextView target = this.target;
    // Clearing the target first makes any repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
