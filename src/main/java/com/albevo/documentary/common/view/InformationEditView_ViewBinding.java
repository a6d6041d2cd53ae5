package com.albevo.documentary.common.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

public class InformationEditView_ViewBinding implements Unbinder {
  private InformationEditView target;

  public InformationEditView_ViewBinding(InformationEditView target) {
    this(target, target);
  }

  public InformationEditView_ViewBinding(InformationEditView target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    // Typed as EditText, so a plain TextView with this id fails the cast check.
    target.contentText = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'contentText'", EditText.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.iv_navigation, "field 'navigationView'", ImageView.class);
  }

  @Override
  public void unbind() {
    InformationEditView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.contentText = null;
    target.navigationView = null;
  }
}
