/*
 * Looks up the label, the edit text, the divider and the cover view of an ExpMuliInputView by id
 * and stores them on bind, and unbind sets all four to null. The label and edit text are cast to
 * their declared types, while the two plain views are assigned directly. A missing id fails with
 * the quoted field description.
 */
package com.albevo.documentary.common.expview;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class ExpMuliInputView$$ViewBinder<T extends ExpMuliInputView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_lable, "field 'txt_lable'");
    target.txt_lable = finder.castView(view, R.id.txt_lable, "field 'txt_lable'");
    view = finder.findRequiredView(source, R.id.txt_content, "field 'txt_content'");
    target.txt_content = finder.castView(view, R.id.txt_content, "field 'txt_content'");
    view = finder.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.v_line = view;
    view = finder.findRequiredView(source, R.id.v_cover, "field 'v_cover'");
    target.v_cover = view;
  }

  @Override public void unbind(T target) {
    target.txt_lable = null;
    target.txt_content = null;
    target.v_line = null;
    target.v_cover = null;
  }
}
