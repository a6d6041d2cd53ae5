/*
 * Copies views from a source into the fields of a TopBarView. bind looks up each of nine ids with
 * findRequiredView, casts the result to the field's type and assigns it. unbind sets the same nine
 * fields back to null. ButterKnife.bind(this) in the TopBarView constructor runs it, so the fields
 * can be used only after that call.
 */
package com.albevo.documentary.view;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class TopBarView$$ViewBinder<T extends TopBarView> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field name is only the description ButterKnife puts in its error when an id is
   * missing or the cast fails. A required view that is not found stops the bind with an exception
   * instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_left, "field 'leftLayout'");
    target.leftLayout = finder.castView(view, R.id.ll_left, "field 'leftLayout'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'leftTextView'");
    target.leftTextView = finder.castView(view, R.id.tv_left, "field 'leftTextView'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'leftImageView'");
    target.leftImageView = finder.castView(view, R.id.iv_left, "field 'leftImageView'");
    view = finder.findRequiredView(source, R.id.ll_center, "field 'centerLayout'");
    target.centerLayout = finder.castView(view, R.id.ll_center, "field 'centerLayout'");
    view = finder.findRequiredView(source, R.id.tv_center, "field 'centerTextView'");
    target.centerTextView = finder.castView(view, R.id.tv_center, "field 'centerTextView'");
    view = finder.findRequiredView(source, R.id.tv_center_small, "field 'centerSmallView'");
    target.centerSmallView = finder.castView(view, R.id.tv_center_small, "field 'centerSmallView'");
    view = finder.findRequiredView(source, R.id.relayout_right, "field 'rightRelativeLayout'");
    target.rightRelativeLayout = finder.castView(view, R.id.relayout_right, "field 'rightRelativeLayout'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'rightTextView'");
    target.rightTextView = finder.castView(view, R.id.tv_right, "field 'rightTextView'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'rightImageView'");
    target.rightImageView = finder.castView(view, R.id.iv_right, "field 'rightImageView'");
  }

  /**
   * Clears the same nine fields that bind filled; after this, each of them reads as null.
   */
  @Override public void unbind(T target) {
    target.leftLayout = null;
    target.leftTextView = null;
    target.leftImageView = null;
    target.centerLayout = null;
    target.centerTextView = null;
    target.centerSmallView = null;
    target.rightRelativeLayout = null;
    target.rightTextView = null;
    target.rightImageView = null;
  }
}
