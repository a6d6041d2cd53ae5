/*
 * Binds the activity's layout views into its fields and routes widget events to its handler
 * methods, in the form ButterKnife uses for @Bind, @OnClick, @OnFocusChange and @OnTextChanged.
 * bind finds each view in source by resource id and casts it into the matching target field. It
 * then attaches listeners that forward focus, text and click events to the target. unbind clears
 * the same six fields, while the listeners set in bind stay on the views.
 */
package com.albevo.documentary.activity;

import android.view.View;

import com.albevo.documentary.R;

public class AddOrUpdateEmailActivity$$ViewBinder<T extends com.albevo.documentary.activity.AddOrUpdateEmailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent from source, so the
   * layout needs all six ids. The single view variable is reused, so each listener attaches to the
   * view found just before it.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'emailText', method 'emailFocusChange', and method 'emailTextChanged'");
    target.emailText = finder.castView(view, R.id.et_email, "field 'emailText'");
    view.setOnFocusChangeListener(
      new android.view.View.OnFocusChangeListener() {
        @Override public void onFocusChange(
          android.view.View p0,
          boolean p1
        ) {
          // Only p1, the new focus state, is forwarded; the view argument is dropped because each
          // listener serves one field.
          target.emailFocusChange(p1);
        }
      });
    ((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      @Override public void onTextChanged(
        java.lang.CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
        // Only the fact of a change is forwarded, and the handler re-reads the field itself.
        // Programmatic setText calls, such as the one made by the clear icon, also arrive here.
        target.emailTextChanged();
      }
      // Left empty because only onTextChanged is bound.
      @Override public void beforeTextChanged(
        java.lang.CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
      }
      @Override public void afterTextChanged(
        android.text.Editable p0
      ) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_email, "field 'clearEmailView' and method 'clearPhoneText'");
    target.clearEmailView = finder.castView(view, R.id.iv_clear_email, "field 'clearEmailView'");
    // The debouncing listener sends the click to doClick and ignores further clicks until the main
    // thread re-enables it, so a burst of taps in one pass makes one call.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // A click on the email clear icon is routed to clearPhoneText.
          target.clearPhoneText();
        }
      });
    view = finder.findRequiredView(source, R.id.et_verification_code, "field 'verificationCodeText', method 'verificationCodeFocusChange', and method 'verificationCodeTextChanged'");
    target.verificationCodeText = finder.castView(view, R.id.et_verification_code, "field 'verificationCodeText'");
    view.setOnFocusChangeListener(
      new android.view.View.OnFocusChangeListener() {
        @Override public void onFocusChange(
          android.view.View p0,
          boolean p1
        ) {
          target.verificationCodeFocusChange(p1);
        }
      });
    ((android.widget.TextView) view).addTextChangedListener(new android.text.TextWatcher() {
      @Override public void onTextChanged(
        java.lang.CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
        target.verificationCodeTextChanged();
      }
      @Override public void beforeTextChanged(
        java.lang.CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
      }
      @Override public void afterTextChanged(
        android.text.Editable p0
      ) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_verification_code, "field 'clearVerificationCodeView' and method 'clearVerificationCodeText'");
    target.clearVerificationCodeView = finder.castView(view, R.id.iv_clear_verification_code, "field 'clearVerificationCodeView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clearVerificationCodeText();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_get_verification_code, "field 'getVerificationCodeView' and method 'getVerificationCode'");
    target.getVerificationCodeView = finder.castView(view, R.id.tv_get_verification_code, "field 'getVerificationCodeView'");
    // This click starts the verification-code request, and the debouncing keeps a fast double tap
    // from sending two requests.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.getVerificationCode();
        }
      });
  }

  @Override public void unbind(T target) {
    // Only the bound fields are nulled, so the target must not use them after unbind until bind
    // runs again.
    target.topBarView = null;
    target.emailText = null;
    target.clearEmailView = null;
    target.verificationCodeText = null;
    target.clearVerificationCodeView = null;
    target.getVerificationCodeView = null;
  }
}
