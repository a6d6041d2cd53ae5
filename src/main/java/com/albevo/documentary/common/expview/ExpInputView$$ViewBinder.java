/*
 * Copies the label, the EditText, the line and the cover view of an ExpInputView into its fields
 * by resource id, and nulls them in unbind.
 */
package com.albevo.documentary.common.expview;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class ExpInputView$$ViewBinder<T extends com.albevo.documentary.common.expview.ExpInputView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_lable, "field 'txt_lable'");
    target.txt_lable = finder.castView(view, R.id.txt_lable, "field 'txt_lable'");
    view = finder.findRequiredView(source, R.id.txt_content, "field 'txt_content'");
    target.txt_content = finder.castView(view, R.id.txt_content, "field 'txt_content'");
    view = finder.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.v_line = view;
    // v_cover and v_line are plain Views, so they are stored without a cast; only txt_content's
    // cast requires the layout to hold an EditText under that id.
    view = finder.findRequiredView(source, R.id.v_cover, "field 'v_cover'");
    target.v_cover = view;
  }

  @Override
  public void unbind(T target) {
    target.txt_lable = null;
    target.txt_content = null;
    target.v_line = null;
    target.v_cover = null;
  }
}
