/*
 * Connects the phone-editing screen's views to the activity. bind looks up each required view in
 * the source, stores it in the matching field of the target, and attaches listeners. The listeners
 * pass text changes, focus changes and clicks on to the target's handler methods. unbind nulls the
 * same seven fields. bind must run before any handler can fire, because every handler reads those
 * fields.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

// Generated code from Butter Knife. Do not modify!
public class AddOrUpdatePhoneActivity$$ViewBinder<T extends com.albevo.documentary.activity.AddOrUpdatePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so each
    // binding here assumes the layout defines it.
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'phoneText', method 'phoneFocusChange', and method 'phoneTextChanged'");
    target.phoneText = finder.castView(view, R.id.et_phone, "field 'phoneText'");
    ((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      // Only onTextChanged forwards; the other two callbacks are empty. The target is therefore
      // told about every edit, including the setText("") calls made by the clear buttons.
      public void onTextChanged(CharSequence p0,int p1,int p2,int p3){
        target.phoneTextChanged();
      }
      public void beforeTextChanged(CharSequence p0,int p1,int p2,int p3){

      }
      public void afterTextChanged(android.text.Editable p0){

      }
    });
    // The same EditText also gets a focus listener. It passes the new focus state p1, so the
    // target can hide the clear icon when focus leaves the field.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      public void onFocusChange(View p0,boolean p1){
        target.phoneFocusChange(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_phone, "field 'clearPhoneView' and method 'clearPhoneText'");
    target.clearPhoneView = finder.castView(view, R.id.iv_clear_phone, "field 'clearPhoneView'");
    // Butter Knife's DebouncingOnClickListener ignores clicks that arrive in quick succession, so
    // a double tap on the icon produces one call.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clearPhoneText();
      }
    });
    view = finder.findRequiredView(source, R.id.et_verification_code, "field 'verificationCodeText', method 'verificationCodeFocusChange', and method 'verificationCodeTextChanged'");
    target.verificationCodeText = finder.castView(view, R.id.et_verification_code, "field 'verificationCodeText'");
    ((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      public void onTextChanged(CharSequence p0,int p1,int p2,int p3){
        target.verificationCodeTextChanged();
      }
      public void beforeTextChanged(CharSequence p0,int p1,int p2,int p3){

      }
      public void afterTextChanged(android.text.Editable p0){

      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      public void onFocusChange(View p0,boolean p1){
        target.verificationCodeFocusChange(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_verification_code, "field 'clearVerificationCodeView' and method 'clearVerificationCodeText'");
    target.clearVerificationCodeView = finder.castView(view, R.id.iv_clear_verification_code, "field 'clearVerificationCodeView'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clearVerificationCodeText();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_get_voice, "field 'getVoiceView' and method 'getVoice'");
    target.getVoiceView = finder.castView(view, R.id.tv_get_voice, "field 'getVoiceView'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.getVoice();
      }
    });
    // The activity disables this view while its countdown runs, and a disabled view gets no
    // clicks, so getVerificationCode is not reached during that time.
    view = finder.findRequiredView(source, R.id.tv_get_verification_code, "field 'getVerificationCodeView' and method 'getVerificationCode'");
    target.getVerificationCodeView = finder.castView(view, R.id.tv_get_verification_code, "field 'getVerificationCodeView'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.getVerificationCode();
      }
    });
  }

  /**
   * Clears only the fields that bind set; the listeners attached to the views are not removed
   * here.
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
