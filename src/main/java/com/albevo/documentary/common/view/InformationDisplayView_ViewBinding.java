package com.albevo.documentary.common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

public class InformationDisplayView_ViewBinding implements Unbinder {
  private InformationDisplayView target;

  public InformationDisplayView_ViewBinding(InformationDisplayView target) {
    this(target, target);
  }

  public InformationDisplayView_ViewBinding(InformationDisplayView target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentView'", TextView.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.iv_navigation, "field 'navigationView'", ImageView.class);
    // The view with id line must be the project's LineView or a subclass, otherwise the typed
    // lookup throws.
    target.lineView = Utils.findRequiredViewAsType(source, R.id.line, "field 'lineView'", LineView.class);
  }

  @Override
  public void unbind() {
    InformationDisplayView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.contentView = null;
    target.navigationView = null;
    target.lineView = null;
  }
}
