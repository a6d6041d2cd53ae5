/*
 * Fills the four view fields of an ExpCalculateView from its inflated layout and clears them
 * again. bind looks up each id in source as a required view and casts it to the field's declared
 * type; unbind sets every field back to null so the target no longer holds the views.
 */
package com.albevo.documentary.common.expview;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class ExpCalculateView$$ViewBinder<T extends ExpCalculateView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_lable, "field 'txt_lable'");
    target.txt_lable = finder.castView(view, R.id.txt_lable, "field 'txt_lable'");
    view = finder.findRequiredView(source, R.id.txt_content, "field 'txt_content'");
    target.txt_content = finder.castView(view, R.id.txt_content, "field 'txt_content'");
    view = finder.findRequiredView(source, R.id.txt_percent, "field 'txt_percent'");
    target.txt_percent = finder.castView(view, R.id.txt_percent, "field 'txt_percent'");
    // v_line is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.v_line = view;
  }

  @Override public void unbind(T target) {
    target.txt_lable = null;
    target.txt_content = null;
    target.txt_percent = null;
    target.v_line = null;
  }
}
