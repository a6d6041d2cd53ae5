/*
 * Assigns eight views of the user center layout to UCenterFragment's fields and clears them on
 * unbind. They are a user info container, name, department, header image and four text entries. No
 * click handlers are attached, so unbind only drops field references.
 */
package com.albevo.documentary.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

public class UCenterFragment_ViewBinding implements Unbinder {
  private UCenterFragment target;

  public UCenterFragment_ViewBinding(UCenterFragment target, View source) {
    this.target = target;

    // Field names here match the resource ids exactly. Each lookup throws IllegalStateException if
    // its id is missing from source or the view is a different type.
    target.rlay_user_info = Utils.findRequiredViewAsType(source, R.id.rlay_user_info, "field 'rlay_user_info'", RelativeLayout.class);
    target.txt_user_name = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txt_user_name'", TextView.class);
    target.txt_user_department = Utils.findRequiredViewAsType(source, R.id.txt_user_department, "field 'txt_user_department'", TextView.class);
    target.iv_user_header = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'iv_user_header'", ImageView.class);
    target.txt_server = Utils.findRequiredViewAsType(source, R.id.txt_server, "field 'txt_server'", TextView.class);
    target.txt_setting = Utils.findRequiredViewAsType(source, R.id.txt_setting, "field 'txt_setting'", TextView.class);
    target.txt_page = Utils.findRequiredViewAsType(source, R.id.txt_page, "field 'txt_page'", TextView.class);
    target.txt_about = Utils.findRequiredViewAsType(source, R.id.txt_about, "field 'txt_about'", TextView.class);
  }

  @Override
  public void unbind() {
    UCenterFragment target = this.target;
    // A second unbind, after target has been nulled below, stops here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlay_user_info = null;
    target.txt_user_name = null;
    target.txt_user_department = null;
    target.iv_user_header = null;
    target.txt_server = null;
    target.txt_setting = null;
    target.txt_page = null;
    target.txt_about = null;
  }
}
