/*
 * Looks up the four views HomeLoginActivity needs by id in source, casts each one to its field's
 * type and assigns it to the target; unbind only sets those fields back to null.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class HomeLoginActivity$$ViewBinder<T extends HomeLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, and the quoted text names the field
    // in that failure, so a layout missing any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.mLocusPassWordView, "field 'lpwv'");
    target.lpwv = finder.castView(view, R.id.mLocusPassWordView, "field 'lpwv'");
    view = finder.findRequiredView(source, R.id.image_user_photo, "field 'mImageViewUser'");
    target.mImageViewUser = finder.castView(view, R.id.image_user_photo, "field 'mImageViewUser'");
    view = finder.findRequiredView(source, R.id.textView_username, "field 'mTextViewUser'");
    target.mTextViewUser = finder.castView(view, R.id.textView_username, "field 'mTextViewUser'");
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'forgetPasswordTextView'");
    target.forgetPasswordTextView = finder.castView(view, R.id.tv_forget_password, "field 'forgetPasswordTextView'");
  }

  @Override public void unbind(T target) {
    target.lpwv = null;
    target.mImageViewUser = null;
    target.mTextViewUser = null;
    target.forgetPasswordTextView = null;
  }
}
