/*
 * Connects SetGesturePasswordActivity's view fields to their layout views and its forgot-password
 * click to its handler. bind finds each required view in source by id, casts it to the field's
 * type and stores it on the target. The forgot-password view also gets a click listener that calls
 * target.forgetPassword(). unbind sets the same four fields back to null, so the fields can only
 * be used between bind and unbind.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevo.documentary.R;
import com.albevo.documentary.view.LocusPassWordView;

public class SetGesturePasswordActivity$$ViewBinder<T extends SetGesturePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.showGridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.showGridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.showTextView, "field 'showTextView'");
    target.showTextView = finder.castView(view, R.id.showTextView, "field 'showTextView'");
    view = finder.findRequiredView(source, R.id.mLocusPassWordView, "field 'lpwv'");
    target.lpwv = finder.castView(view, R.id.mLocusPassWordView, "field 'lpwv'");
    // The description names both the field and the click method, because this one view is used for
    // both.
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'forgetPasswordView' and method 'forgetPassword'");
    target.forgetPasswordView = finder.castView(view, R.id.tv_forget_password, "field 'forgetPasswordView'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open the
    // confirm dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassword();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.gridView = null;
    target.showTextView = null;
    target.lpwv = null;
    target.forgetPasswordView = null;
  }
}
