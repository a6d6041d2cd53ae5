/*
 * Binds SettingFragment's four view fields to views found by id in the given source and clears
 * them again on unbind. bind looks each id up with findRequiredView, whose last argument names the
 * field in its error text, and casts the view to the field's type. unbind nulls the same four
 * fields so the fragment no longer holds those views.
 */
package com.albevo.documentary.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_version, "field 'textVersion'");
    target.textVersion = (TextView) view;
    // The textView_phone id fills the textAccount field, matching the @Bind on that field.
    view = finder.findRequiredView(source, R.id.textView_phone, "field 'textAccount'");
    target.textAccount = (TextView) view;
    view = finder.findRequiredView(source, R.id.relayout_feedback, "field 'relayoutFeedback'");
    target.relayoutFeedback = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.button_logout, "field 'buttonLogout'");
    target.buttonLogout = (Button) view;
  }

  @Override public void unbind(T target) {
    target.textVersion = null;
    target.textAccount = null;
    target.relayoutFeedback = null;
    target.buttonLogout = null;
  }
}
