package com.albevo.documentary.common.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

/**
 * Binds the view fields of a HeaderTCView to its child views; unbind clears them so the binding
 * holds no views after teardown.
 */
public class HeaderTCView_ViewBinding implements Unbinder {
  private HeaderTCView target;

  public HeaderTCView_ViewBinding(HeaderTCView target) {
    // A custom view is its own layout root, so it serves as both target and lookup source.
    this(target, target);
  }

  public HeaderTCView_ViewBinding(HeaderTCView target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentView'", TextView.class);
  }

  @Override
  public void unbind() {
    HeaderTCView target = this.target;
    // A second unbind call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.contentView = null;
  }
}
