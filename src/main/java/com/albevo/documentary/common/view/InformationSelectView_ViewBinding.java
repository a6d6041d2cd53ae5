package com.albevo.documentary.common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

/**
 * Binds the title, content and navigation icon of an InformationSelectView; all three children are
 * required.
 */
public class InformationSelectView_ViewBinding implements Unbinder {
  private InformationSelectView target;

  public InformationSelectView_ViewBinding(InformationSelectView target) {
    // The view searches its own children, so it is passed as both arguments.
    this(target, target);
  }

  public InformationSelectView_ViewBinding(InformationSelectView target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentView'", TextView.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.iv_navigation, "field 'navigationView'", ImageView.class);
  }

  @Override
  public void unbind() {
    InformationSelectView target = this.target;
    // The null check guards against clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.contentView = null;
    target.navigationView = null;
  }
}
