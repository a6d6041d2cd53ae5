package com.albevo.documentary.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

/**
 * Binds the root layout, both buttons and both password fields of SetNewKeyActivity; each id is
 * required in the layout, and a missing one throws during bind.
 */
public class SetNewKeyActivity$$ViewBinder<T extends SetNewKeyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fields are set in this order, so the first missing id stops bind and leaves the later fields
    // unset.
    view = finder.findRequiredView(source, R.id.relayout_rootView, "field 'linearLayoutRootView'");
    target.linearLayoutRootView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.button_reSet, "field 'button_reSet'");
    target.button_reSet = (Button) view;
    view = finder.findRequiredView(source, R.id.edit_password, "field 'edtPassword'");
    target.edtPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.edit_repassword, "field 'edtrePassword'");
    target.edtrePassword = (EditText) view;
    // The same id is used in FindKeyActivity's layout, and each layout must define it.
    view = finder.findRequiredView(source, R.id.button_loinAction, "field 'button_loinAction'");
    target.button_loinAction = (Button) view;
  }

  /**
   * Sets every bound view field to null, after which the activity must not touch them until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.linearLayoutRootView = null;
    target.button_reSet = null;
    target.edtPassword = null;
    target.edtrePassword = null;
    target.button_loinAction = null;
  }
}
