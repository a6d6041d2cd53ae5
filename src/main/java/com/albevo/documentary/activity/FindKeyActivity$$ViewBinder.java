/*
 * Copies seven views from the inflated layout into FindKeyActivity's fields and clears them again.
 * bind looks up each id in source through the finder and casts it to its field's type. unbind sets
 * the same seven fields to null, so the activity must not touch those views after unbind until
 * bind runs again.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class FindKeyActivity$$ViewBinder<T extends FindKeyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // error. Each lookup is independent, so their order does not matter.
    view = finder.findRequiredView(source, R.id.relayout_rootView, "field 'linearLayoutRootView'");
    target.linearLayoutRootView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.button_check, "field 'button_check'");
    target.button_check = (Button) view;
    view = finder.findRequiredView(source, R.id.button_loinAction, "field 'button_loinAction'");
    target.button_loinAction = (Button) view;
    view = finder.findRequiredView(source, R.id.button_no_re, "field 'button_no_re'");
    target.button_no_re = (TextView) view;
    view = finder.findRequiredView(source, R.id.button_get_key, "field 'button_button_get_key'");
    target.button_button_get_key = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_account, "field 'edtAccount'");
    target.edtAccount = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_checkKey, "field 'edtCheckKey'");
    target.edtCheckKey = (EditText) view;
  }

  @Override public void unbind(T target) {
    target.linearLayoutRootView = null;
    target.button_check = null;
    target.button_loinAction = null;
    target.button_no_re = null;
    target.button_button_get_key = null;
    target.edtAccount = null;
    target.edtCheckKey = null;
  }
}
