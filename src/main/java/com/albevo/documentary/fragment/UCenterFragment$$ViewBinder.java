/*
 * Binds the views of the user-center layout to UCenterFragment's fields and releases them again.
 * bind looks up each of the eight required views by id inside source and casts it into the
 * matching field. unbind sets the same fields back to null.
 */
package com.albevo.documentary.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class UCenterFragment$$ViewBinder<T extends UCenterFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair first finds the view by id, and the quoted field name identifies it in the error
   * when the view is absent. It then casts the view to the field's declared type.
   * UCenterFragment.onCreateView dereferences these fields straight after binding, so all eight
   * ids must exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlay_user_info, "field 'rlay_user_info'");
    target.rlay_user_info = finder.castView(view, R.id.rlay_user_info, "field 'rlay_user_info'");
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txt_user_name'");
    target.txt_user_name = finder.castView(view, R.id.txt_user_name, "field 'txt_user_name'");
    view = finder.findRequiredView(source, R.id.txt_user_department, "field 'txt_user_department'");
    target.txt_user_department = finder.castView(view, R.id.txt_user_department, "field 'txt_user_department'");
    view = finder.findRequiredView(source, R.id.iv_user_header, "field 'iv_user_header'");
    target.iv_user_header = finder.castView(view, R.id.iv_user_header, "field 'iv_user_header'");
    view = finder.findRequiredView(source, R.id.txt_server, "field 'txt_server'");
    target.txt_server = finder.castView(view, R.id.txt_server, "field 'txt_server'");
    view = finder.findRequiredView(source, R.id.txt_setting, "field 'txt_setting'");
    target.txt_setting = finder.castView(view, R.id.txt_setting, "field 'txt_setting'");
    view = finder.findRequiredView(source, R.id.txt_page, "field 'txt_page'");
    target.txt_page = finder.castView(view, R.id.txt_page, "field 'txt_page'");
    view = finder.findRequiredView(source, R.id.txt_about, "field 'txt_about'");
    target.txt_about = finder.castView(view, R.id.txt_about, "field 'txt_about'");
  }

  /**
   * Clears exactly the fields that bind fills, so the fragment no longer references those views. A
   * field added to bind needs a matching null assignment here.
   */
  @Override public void unbind(T target) {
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
