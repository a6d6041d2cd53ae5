/*
 * Wires the password-change screen's views into the activity. bind looks up each required view by
 * id, casts it into the matching field of the target, and attaches listeners that forward focus
 * changes, text edits and taps to the activity's handler methods. Each of the three text fields
 * gets a focus listener and a text watcher. Each clear icon gets a click listener. bind must run
 * after the layout is set on the source, and unbind only nulls the fields again.
 */
package com.albevo.documentary.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevo.documentary.R;

public class UpdatePasswordActivity$$ViewBinder<T extends UpdatePasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each lookup names the field and its handlers; Butter Knife
   * puts it in the exception it throws when the id is missing from the layout or the view has the
   * wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; the listeners below capture target, not view, so
    // reassigning view later does not affect them.
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.layout_org_password, "field 'orgLayoutPassword'");
    target.orgLayoutPassword = finder.castView(view, R.id.layout_org_password, "field 'orgLayoutPassword'");
    view = finder.findRequiredView(source, R.id.layout_org_line, "field 'orgLayoutLine'");
    target.orgLayoutLine = finder.castView(view, R.id.layout_org_line, "field 'orgLayoutLine'");
    view = finder.findRequiredView(source, R.id.et_org_password, "field 'orgPasswordText', method 'orgPasswordTextChanged', and method 'orgPasswordFocusChange'");
    target.orgPasswordText = finder.castView(view, R.id.et_org_password, "field 'orgPasswordText'");
    // Both handlers are bound to this field by @OnFocusChange, so they share one listener and run
    // in order: text handler first, then the focus handler, whose visibility wins. The text
    // handler also gets a text watcher.
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      // p1 is the new focus state and goes only to the focus handler; orgPasswordTextChanged reads
      // the field's text itself.
      @Override public void onFocusChange(android.view.View p0, boolean p1) {
        target.orgPasswordTextChanged();
        target.orgPasswordFocusChange(p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only onTextChanged forwards to the activity; the other two callbacks stay empty because
      // the interface requires them.
      @Override public void afterTextChanged(Editable p0) {
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Runs on each edit, including programmatic setText calls, so the clear icon follows the
        // text.
        target.orgPasswordTextChanged();
      }
    });
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'newPasswordText', method 'newPasswordFocusChange', and method 'newPasswordTextChanged'");
    target.newPasswordText = finder.castView(view, R.id.et_new_password, "field 'newPasswordText'");
    // Unlike the original-password field, this field has separate focus and text handlers, so
    // focus events reach only newPasswordFocusChange.
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override public void onFocusChange(android.view.View p0, boolean p1) {
        target.newPasswordFocusChange(p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void afterTextChanged(Editable p0) {
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.newPasswordTextChanged();
      }
    });
    view = finder.findRequiredView(source, R.id.et_renew_password, "field 'renewPasswordText', method 'renewPasswordFocusChange', and method 'renewPasswordTextChanged'");
    target.renewPasswordText = finder.castView(view, R.id.et_renew_password, "field 'renewPasswordText'");
    view.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
      @Override public void onFocusChange(android.view.View p0, boolean p1) {
        target.renewPasswordFocusChange(p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void afterTextChanged(Editable p0) {
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.renewPasswordTextChanged();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_org_password, "field 'clearOrgPasswordView' and method 'clearOrgPasswordText'");
    target.clearOrgPasswordView = finder.castView(view, R.id.iv_clear_org_password, "field 'clearOrgPasswordView'");
    // Butter Knife debounces repeated taps; the handler just empties the original-password field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.clearOrgPasswordText();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_new_password, "field 'clearNewPasswordView' and method 'clearNewPasswordText'");
    target.clearNewPasswordView = finder.castView(view, R.id.iv_clear_new_password, "field 'clearNewPasswordView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.clearNewPasswordText();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_renew_password, "field 'clearRenewPasswordView' and method 'clearRenewPasswordText'");
    target.clearRenewPasswordView = finder.castView(view, R.id.iv_clear_renew_password, "field 'clearRenewPasswordView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.clearRenewPasswordText();
      }
    });
  }

  /**
   * Nulls each bound field so the activity stops holding its views; the listeners attached in bind
   * stay on the views and are not removed here.
   */
  @Override public void unbind(T target) {
    target.topBarView = null;
    target.orgLayoutPassword = null;
    target.orgLayoutLine = null;
    target.orgPasswordText = null;
    target.newPasswordText = null;
    target.renewPasswordText = null;
    target.clearOrgPasswordView = null;
    target.clearNewPasswordView = null;
    target.clearRenewPasswordView = null;
  }
}
