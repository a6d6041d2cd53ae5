/*
 * Binds an AddOrUpdatePhoneActivity's phone and verification code form, wiring each input the same
 * way. The EditText forwards its new focus state and every text change to the activity, and a
 * clear icon beside it forwards debounced clicks. Two labels, one calling getVoice and one calling
 * getVerificationCode, also forward debounced clicks. Every view given a listener, plus both
 * TextWatcher instances, is held in the binder's fields, and unbind nulls the activity's seven
 * view fields before using those to detach each listener.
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

public class AddOrUpdatePhoneActivity_ViewBinding implements Unbinder {
    private AddOrUpdatePhoneActivity target;

    private View viewPhone;
    /**
     * Kept because removeTextChangedListener needs the same instance that was added; a new watcher
     * would not match and the old one would stay attached.
     */
    private TextWatcher viewPhoneTextWatcher;
    private View viewClearPhone;
    private View viewVerificationCode;
    private TextWatcher viewVerificationCodeTextWatcher;
    private View viewClearVerificationCode;
    private View viewGetVoice;
    private View viewGetVerificationCode;

    public AddOrUpdatePhoneActivity_ViewBinding(AddOrUpdatePhoneActivity target) {
        // Searches the window's whole decor view, so the activity's layout must be set first or
        // the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because every anonymous listener below captures it and calls the activity
     * directly, independent of this.target.
     */
    public AddOrUpdatePhoneActivity_ViewBinding(final AddOrUpdatePhoneActivity target, View source) {
        this.target = target;

        target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
        View view;
        // One lookup serves the field, the focus listener and the text watcher; castView throws if
        // the view is not an EditText.
        view = Utils.findRequiredView(source, R.id.et_phone, "field 'phoneText', method 'phoneFocusChange', and method 'phoneTextChanged'");
        target.phoneText = Utils.castView(view, R.id.et_phone, "field 'phoneText'", EditText.class);
        viewPhone = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                // Only the new focus state is forwarded, not the view.
                target.phoneFocusChange(p1);
            }
        });
        // Only onTextChanged reaches the activity, on every edit including programmatic ones;
        // beforeTextChanged and afterTextChanged are left empty.
        viewPhoneTextWatcher = new TextWatcher() {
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
        };
        ((TextView) view).addTextChangedListener(viewPhoneTextWatcher);
        view = Utils.findRequiredView(source, R.id.iv_clear_phone, "field 'clearPhoneView' and method 'clearPhoneText'");
        target.clearPhoneView = Utils.castView(view, R.id.iv_clear_phone, "field 'clearPhoneView'", ImageView.class);
        viewClearPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearPhoneText();
            }
        });
        view = Utils.findRequiredView(source, R.id.et_verification_code, "field 'verificationCodeText', method 'verificationCodeFocusChange', and method 'verificationCodeTextChanged'");
        target.verificationCodeText = Utils.castView(view, R.id.et_verification_code, "field 'verificationCodeText'", EditText.class);
        viewVerificationCode = view;
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.verificationCodeFocusChange(p1);
            }
        });
        // A separate watcher object from the phone field's, so removing one in unbind leaves the
        // other in place until its own turn.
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
        // Wired like the get-code label below: a debounced click calls a no-argument method on the
        // activity, which gets no view to tell the two apart, so each label needs its own method.
        view = Utils.findRequiredView(source, R.id.tv_get_voice, "field 'getVoiceView' and method 'getVoice'");
        target.getVoiceView = Utils.castView(view, R.id.tv_get_voice, "field 'getVoiceView'", TextView.class);
        viewGetVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getVoice();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'getVerificationCodeView' and method 'getVerificationCode'");
        target.getVerificationCodeView = Utils.castView(view, R.id.tv_get_verification_code, "field 'getVerificationCodeView'", TextView.class);
        viewGetVerificationCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getVerificationCode();
            }
        });
    }

    @Override
    public void unbind() {
        AddOrUpdatePhoneActivity target = this.target;
        // A repeated unbind throws here, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBarView = null;
        target.phoneText = null;
        target.clearPhoneView = null;
        target.verificationCodeText = null;
        target.clearVerificationCodeView = null;
        target.getVoiceView = null;
        target.getVerificationCodeView = null;

        // Each focus listener is cleared with null and each watcher removed by its stored
        // instance; the view references are nulled only after use, since the activity's fields
        // were already cleared above.
        viewPhone.setOnFocusChangeListener(null);
        ((TextView) viewPhone).removeTextChangedListener(viewPhoneTextWatcher);
        viewPhoneTextWatcher = null;
        viewPhone = null;
        viewClearPhone.setOnClickListener(null);
        viewClearPhone = null;
        viewVerificationCode.setOnFocusChangeListener(null);
        ((TextView) viewVerificationCode).removeTextChangedListener(viewVerificationCodeTextWatcher);
        viewVerificationCodeTextWatcher = null;
        viewVerificationCode = null;
        viewClearVerificationCode.setOnClickListener(null);
        viewClearVerificationCode = null;
        viewGetVoice.setOnClickListener(null);
        viewGetVoice = null;
        viewGetVerificationCode.setOnClickListener(null);
        viewGetVerificationCode = null;
    }
}
