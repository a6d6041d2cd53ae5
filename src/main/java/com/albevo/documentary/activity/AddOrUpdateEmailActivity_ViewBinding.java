/*
 * Binds an AddOrUpdateEmailActivity's email and verification code form. Each of the two EditText
 * inputs reports focus changes with its new focus state and reports every text edit through a
 * TextWatcher. The two clear icons and the get-code label forward debounced clicks to no-argument
 * methods on the activity. The binder keeps every view that got a listener, and both watcher
 * instances, in its own fields, because unbind needs them to detach listeners after it has already
 * nulled the activity's fields.
 */
package com.albevo.documentary.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.view.TopBarView;

public class AddOrUpdateEmailActivity_ViewBinding implements Unbinder {
    private AddOrUpdateEmailActivity target;

    /**
     * viewEmail and viewVerificationCode each carry two listeners, focus and text, and are paired
     * with their watcher fields.
     */
    private View viewEmail;
    /**
     * The watcher instance must be kept because removeTextChangedListener only removes the exact
     * object that was added; an EditText can hold many watchers, unlike its single focus listener.
     */
    private TextWatcher viewEmailTextWatcher;
    private View viewClearEmail;
    private View viewVerificationCode;
    private TextWatcher viewVerificationCodeTextWatcher;
    private View viewClearVerificationCode;
    private View viewGetVerificationCode;

    public AddOrUpdateEmailActivity_ViewBinding(AddOrUpdateEmailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddOrUpdateEmailActivity_ViewBinding(final AddOrUpdateEmailActivity target, View source) {
        this.target = target;

        target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
        View view;
        // A single lookup serves the field, the focus listener and the text watcher, so its
        // description names all three.
        view = Utils.findRequiredView(source, R.id.et_email, "field 'emailText', method 'emailFocusChange', and method 'emailTextChanged'");
        target.emailText = Utils.castView(view, R.id.et_email, "field 'emailText'", EditText.class);
        viewEmail = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                // Only the hasFocus flag is forwarded; the view argument is dropped because this
                // listener belongs to the email field alone.
                target.emailFocusChange(p1);
            }
        });
        // onTextChanged fires on every edit, including a programmatic setText, so the activity
        // learns that the text changed but not what changed; the other two callbacks do nothing.
        // It is attached through a TextView cast, which holds because castView already checked
        // that the view is an EditText.
        viewEmailTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.emailTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(viewEmailTextWatcher);
        view = Utils.findRequiredView(source, R.id.iv_clear_email, "field 'clearEmailView' and method 'clearPhoneText'");
        target.clearEmailView = Utils.castView(view, R.id.iv_clear_email, "field 'clearEmailView'", ImageView.class);
        viewClearEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearPhoneText();
            }
        });
        // Same three-way wiring as the email field, with its own watcher instance so each can be
        // removed separately.
        view = Utils.findRequiredView(source, R.id.et_verification_code, "field 'verificationCodeText', method 'verificationCodeFocusChange', and method 'verificationCodeTextChanged'");
        target.verificationCodeText = Utils.castView(view, R.id.et_verification_code, "field 'verificationCodeText'", EditText.class);
        viewVerificationCode = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.verificationCodeFocusChange(p1);
            }
        });
        viewVerificationCodeTextWatcher = new TextWatcher() {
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
        };
        ((TextView) view).addTextChangedListener(viewVerificationCodeTextWatcher);
        view = Utils.findRequiredView(source, R.id.iv_clear_verification_code, "field 'clearVerificationCodeView' and method 'clearVerificationCodeText'");
        target.clearVerificationCodeView = Utils.castView(view, R.id.iv_clear_verification_code, "field 'clearVerificationCodeView'", ImageView.class);
        viewClearVerificationCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearVerificationCodeText();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'getVerificationCodeView' and method 'getVerificationCode'");
        target.getVerificationCodeView = Utils.castView(view, R.id.tv_get_verification_code, "field 'getVerificationCodeView'", TextView.class);
        viewGetVerificationCode = view;
        // Debounced, so a second tap arriving before the first click is handled is dropped rather
        // than reaching getVerificationCode twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getVerificationCode();
            }
        });
    }

    @Override
    public void unbind() {
        AddOrUpdateEmailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so a second unbind throws above, while the local copy still lets the
        // activity's six view fields be nulled.
        this.target = null;

        target.topBarView = null;
        target.emailText = null;
        target.clearEmailView = null;
        target.verificationCodeText = null;
        target.clearVerificationCodeView = null;
        target.getVerificationCodeView = null;

        // Focus listeners are cleared with null because a view holds only one; text watchers must
        // be removed by instance, after which the stored watcher can be dropped.
        viewEmail.setOnFocusChangeListener(null);
        ((TextView) viewEmail).removeTextChangedListener(viewEmailTextWatcher);
        viewEmailTextWatcher = null;
        viewEmail = null;
        viewClearEmail.setOnClickListener(null);
        viewClearEmail = null;
        viewVerificationCode.setOnFocusChangeListener(null);
        ((TextView) viewVerificationCode).removeTextChangedListener(viewVerificationCodeTextWatcher);
        viewVerificationCodeTextWatcher = null;
        viewVerificationCode = null;
        viewClearVerificationCode.setOnClickListener(null);
        viewClearVerificationCode = null;
        viewGetVerificationCode.setOnClickListener(null);
        viewGetVerificationCode = null;
    }
}
