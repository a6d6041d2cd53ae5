/*
 * Connects FindPasswordActivity's layout to its fields and handlers. bind looks up each required
 * view by id inside source, casts it to the field's type and stores it on target. It then attaches
 * listeners that forward focus changes, text edits and clicks to the activity's methods. unbind
 * clears the same seven fields. bind must run after the layout is set, since every lookup is
 * required and the finder fails when an id is absent.
 */
package com.albevo.documentary.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevo.documentary.R;
import com.albevo.documentary.view.TopBarView;

public class FindPasswordActivity$$ViewBinder<T extends FindPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous listeners can call back into it. Each lookup reuses the local
   * view, so every listener is attached to the view found just before it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    // The description names the field and both methods, so a failed lookup reports everything that
    // depended on this id.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'phoneText', method 'phoneFocusChange', and method 'phoneTextChanged'");
    target.phoneText = finder.castView(view, R.id.et_phone, "field 'phoneText'");
    // Only the new focus state p1 is forwarded; the view argument is dropped because each listener
    // is tied to a single field.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.phoneFocusChange(p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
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
    // The debouncing listener collapses rapid repeated taps, so a quick double tap does not run
    // clearPhoneText twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPhoneText();
      }
    });
    view = finder.findRequiredView(source, R.id.et_verification_code, "field 'verificationCodeText', method 'verificationCodeFocusChange', and method 'verificationCodeTextChanged'");
    target.verificationCodeText = finder.castView(view, R.id.et_verification_code, "field 'verificationCodeText'");
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.verificationCodeFocusChange(p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.verificationCodeTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_verification_code, "field 'clearVerificationCodeView' and method 'clearVerificationCodeText'");
    target.clearVerificationCodeView = finder.castView(view, R.id.iv_clear_verification_code, "field 'clearVerificationCodeView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearVerificationCodeText();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_get_voice, "field 'getVoiceView' and method 'getVoice'");
    target.getVoiceView = finder.castView(view, R.id.tv_get_voice, "field 'getVoiceView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVoice();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_get_verification_code, "field 'getVerificationCodeView' and method 'getVerificationCode'");
    target.getVerificationCodeView = finder.castView(view, R.id.tv_get_verification_code, "field 'getVerificationCodeView'");
    // The send-code button gets the same debouncing, which keeps a quick double tap from calling
    // getVerificationCode twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerificationCode();
      }
    });
  }

  /**
   * Nulls each bound field so the activity no longer holds its views; the listeners set in bind
   * stay attached to those views.
   */
  @Override public void unbind(T target) {
    target.topBarView = null;
    target.phoneText = null;
    target.clearPhoneView = null;
    target.verificationCodeText = null;
    target.clearVerificationCodeView = null;
    target.getVoiceView = null;
    target.getVerificationCodeView = null;
  }
}
