/*
 * Connects LoginActivity's login form views to its fields and handlers: each view is found by id
 * and cast to its field's type, both text fields forward focus and text changes to their handler
 * methods, and the two clear icons, the forgot-password button and the login button forward
 * clicks. btn_login gets only a click handler and no field. unbind clears the five fields but
 * leaves the listeners attached.
 */
package com.albevo.documentary.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevo.documentary.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'phoneText', method 'phoneFocusChange', and method 'phoneTextChanged'");
    target.phoneText = finder.castView(view, R.id.et_phone, "field 'phoneText'");
    // The focus flag p1 is passed straight to phoneFocusChange, which shows the clear icon only
    // while the field is focused.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.phoneFocusChange(p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only onTextChanged forwards; phoneTextChanged rereads the whole field itself, so the
      // change range arguments are not needed and the other two callbacks stay empty.
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.phoneTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_phone, "field 'clearPhoneView' and method 'clearPhoneText'");
    target.clearPhoneView = finder.castView(view, R.id.iv_clear_phone, "field 'clearPhoneView'");
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a quick
    // double tap on the icon acts once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clearPhoneText();
        }
      });
    // Same wiring as the phone field, forwarding to the password handlers instead.
    view = finder.findRequiredView(source, R.id.et_password, "field 'passwordText', method 'passwordFocusChange', and method 'passwordTextChanged'");
    target.passwordText = finder.castView(view, R.id.et_password, "field 'passwordText'");
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.passwordFocusChange(p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.passwordTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_password, "field 'clearPasswordView' and method 'clearPasswordText'");
    target.clearPasswordView = finder.castView(view, R.id.iv_clear_password, "field 'clearPasswordView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clearPasswordText();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_forget_password, "field 'forgetPasswordButton' and method 'forgetPassword'");
    target.forgetPasswordButton = finder.castView(view, R.id.btn_forget_password, "field 'forgetPasswordButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.forgetPassword();
        }
      });
    // Debouncing matters most here, since each accepted click runs login, which can start a
    // network request.
    view = finder.findRequiredView(source, R.id.btn_login, "method 'login'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.login();
        }
      });
  }

  /**
   * Only the fields are nulled; listeners set in bind stay on the views and still reference
   * target.
   */
  @Override public void unbind(T target) {
    target.phoneText = null;
    target.clearPhoneView = null;
    target.passwordText = null;
    target.clearPasswordView = null;
    target.forgetPasswordButton = null;
  }
}
