/*
 * Binds a SetGesturePasswordActivity's grid view, message text, lpwv view and "forget password"
 * text, and routes taps on that text to the activity's forgetPassword(). The forget-password view
 * serves as both a field and a click target, so it is kept privately for unbind. unbind clears the
 * four fields, detaches the listener, and throws if it is called a second time.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.view.LocusPassWordView;

public class SetGesturePasswordActivity_ViewBinding implements Unbinder {
    private SetGesturePasswordActivity target;

    /**
     * Points to the same view as target.forgetPasswordView, but this binding keeps its own
     * reference because the activity's field is nulled before the listener is removed.
     */
    private View tvForgetPasswordView;

    public SetGesturePasswordActivity_ViewBinding(SetGesturePasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SetGesturePasswordActivity_ViewBinding(final SetGesturePasswordActivity target, View source) {
        this.target = target;

        target.gridView = Utils.findRequiredViewAsType(source, R.id.showGridView, "field 'gridView'", GridView.class);
        target.showTextView = Utils.findRequiredViewAsType(source, R.id.showTextView, "field 'showTextView'", TextView.class);
        // lpwv is looked up by id mLocusPassWordView and must be a LocusPassWordView.
        target.lpwv = Utils.findRequiredViewAsType(source, R.id.mLocusPassWordView, "field 'lpwv'", LocusPassWordView.class);
        // One required lookup serves both the field and the click handler, which is why the
        // description names both.
        View view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'forgetPasswordView' and method 'forgetPassword'");
        // castView checks that the view found above is a TextView and throws with the field's
        // description if it is not.
        target.forgetPasswordView = Utils.castView(view, R.id.tv_forget_password, "field 'forgetPasswordView'", TextView.class);
        tvForgetPasswordView = view;
        // The debouncing listener drops taps that arrive before the first click has been handled,
        // so forgetPassword() runs once per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgetPassword();
            }
        });
    }

    @Override
    public void unbind() {
        SetGesturePasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridView = null;
        target.showTextView = null;
        target.lpwv = null;
        target.forgetPasswordView = null;

        // The listener captures the activity itself, so it must be detached or a tap after unbind
        // would still call forgetPassword().
        tvForgetPasswordView.setOnClickListener(null);
        tvForgetPasswordView = null;
    }
}
