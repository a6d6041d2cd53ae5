/*
 * Binds the password-change screen's views to fields of an UpdatePasswordActivity and routes their
 * events to its methods, following ButterKnife's Unbinder contract. The constructor looks up each
 * view under a root view and stores it on the activity. For every view that gets a listener, it
 * also keeps its own reference, so that unbind can later detach the listeners and clear both
 * sides. The three edit fields report focus changes and every text edit, and the three image views
 * forward debounced clicks to clear methods. unbind may be called only once after construction.
 */
package com.albevo.documentary.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.common.view.LineView;
import com.albevo.documentary.view.TopBarView;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private UpdatePasswordActivity target;

  /**
   * The org-password edit field, kept so unbind can detach both its focus listener and its text
   * watcher.
   */
  private View view7f09008f;

  /**
   * Kept as a field because removeTextChangedListener needs the same watcher instance that was
   * added; a freshly built watcher would not match, and this one would stay attached.
   */
  private TextWatcher view7f09008fTextWatcher;

  private View view7f09008e;

  private TextWatcher view7f09008eTextWatcher;

  private View view7f090092;

  private TextWatcher view7f090092TextWatcher;

  /**
   * The three clear icons, kept only so unbind can drop their click listeners.
   */
  private View view7f090165;

  private View view7f090164;

  private View view7f090168;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content must already be
   * set; otherwise each required lookup finds nothing and throws.
   */
  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can capture it. They call the captured
   * reference, not this.target, so they keep the activity reachable until unbind removes them.
   */
  public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
    target.orgLayoutPassword = Utils.findRequiredViewAsType(source, R.id.layout_org_password, "field 'orgLayoutPassword'", LinearLayout.class);
    target.orgLayoutLine = Utils.findRequiredViewAsType(source, R.id.layout_org_line, "field 'orgLayoutLine'", LineView.class);
    // The same view serves as both field and event source. If the id is absent under source, the
    // lookup throws an exception carrying this description string.
    view = Utils.findRequiredView(source, R.id.et_org_password, "field 'orgPasswordText', method 'orgPasswordTextChanged', and method 'orgPasswordFocusChange'");
    // castView throws if the view is not an EditText, so the later (TextView) casts on this view
    // cannot fail.
    target.orgPasswordText = Utils.castView(view, R.id.et_org_password, "field 'orgPasswordText'", EditText.class);
    view7f09008f = view;
    // On every focus gain or loss, this first calls orgPasswordTextChanged and then
    // orgPasswordFocusChange(hasFocus), in that order. A text watcher also forwards each edit.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.orgPasswordTextChanged();
        target.orgPasswordFocusChange(hasFocus);
      }
    });
    // Only onTextChanged forwards; the other two callbacks are empty. For example, pasting "abc"
    // is one change of count 3 and gives one orgPasswordTextChanged call.
    view7f09008fTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.orgPasswordTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f09008fTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_new_password, "field 'newPasswordText', method 'newPasswordFocusChange', and method 'newPasswordTextChanged'");
    target.newPasswordText = Utils.castView(view, R.id.et_new_password, "field 'newPasswordText'", EditText.class);
    view7f09008e = view;
    // Unlike the org field, focus here only reports hasFocus; newPasswordTextChanged runs only
    // from the watcher.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.newPasswordFocusChange(hasFocus);
      }
    });
    view7f09008eTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.newPasswordTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f09008eTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_renew_password, "field 'renewPasswordText', method 'renewPasswordFocusChange', and method 'renewPasswordTextChanged'");
    target.renewPasswordText = Utils.castView(view, R.id.et_renew_password, "field 'renewPasswordText'", EditText.class);
    view7f090092 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.renewPasswordFocusChange(hasFocus);
      }
    });
    view7f090092TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.renewPasswordTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f090092TextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_clear_org_password, "field 'clearOrgPasswordView' and method 'clearOrgPasswordText'");
    target.clearOrgPasswordView = Utils.castView(view, R.id.iv_clear_org_password, "field 'clearOrgPasswordView'", ImageView.class);
    view7f090165 = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable step runs on the
    // main thread, so a rapid double tap clears the field once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearOrgPasswordText();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_new_password, "field 'clearNewPasswordView' and method 'clearNewPasswordText'");
    target.clearNewPasswordView = Utils.castView(view, R.id.iv_clear_new_password, "field 'clearNewPasswordView'", ImageView.class);
    view7f090164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearNewPasswordText();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_renew_password, "field 'clearRenewPasswordView' and method 'clearRenewPasswordText'");
    target.clearRenewPasswordView = Utils.castView(view, R.id.iv_clear_renew_password, "field 'clearRenewPasswordView'", ImageView.class);
    view7f090168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearRenewPasswordText();
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    // A second call fails here because the first call sets this.target to null before doing
    // anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields, so any later use of them in the activity sees null.
    target.topBarView = null;
    target.orgLayoutPassword = null;
    target.orgLayoutLine = null;
    target.orgPasswordText = null;
    target.newPasswordText = null;
    target.renewPasswordText = null;
    target.clearOrgPasswordView = null;
    target.clearNewPasswordView = null;
    target.clearRenewPasswordView = null;

    // Listeners are detached before the view references are dropped, since those references are
    // the only way to reach them here. Detaching them removes the path from the views back to the
    // captured activity.
    view7f09008f.setOnFocusChangeListener(null);
    ((TextView) view7f09008f).removeTextChangedListener(view7f09008fTextWatcher);
    view7f09008fTextWatcher = null;
    view7f09008f = null;
    view7f09008e.setOnFocusChangeListener(null);
    ((TextView) view7f09008e).removeTextChangedListener(view7f09008eTextWatcher);
    view7f09008eTextWatcher = null;
    view7f09008e = null;
    view7f090092.setOnFocusChangeListener(null);
    ((TextView) view7f090092).removeTextChangedListener(view7f090092TextWatcher);
    view7f090092TextWatcher = null;
    view7f090092 = null;
    view7f090165.setOnClickListener(null);
    view7f090165 = null;
    view7f090164.setOnClickListener(null);
    view7f090164 = null;
    view7f090168.setOnClickListener(null);
    view7f090168 = null;
  }
}
