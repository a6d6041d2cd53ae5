/*
 * Finds the delete icon, the container layout, the back icon and the large image view by id in
 * source, and assigns each to its ImageBigActivity field after casting it to the declared type.
 * findRequiredView uses the field name in its description when an id is missing. The activity's
 * click and touch setup relies on these fields being filled first.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class ImageBigActivity$$ViewBinder<T extends ImageBigActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView_delete, "field 'deleteImageView'");
    target.deleteImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.linearLayout_big, "field 'mLinearLayout'");
    target.mLinearLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.imageView_back, "field 'mBackImageView'");
    target.mBackImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.imageView_big, "field 'mImageView'");
    target.mImageView = (ImageView) view;
  }

  /**
   * Nulls all four bound views, matching the fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.deleteImageView = null;
    target.mLinearLayout = null;
    target.mBackImageView = null;
    target.mImageView = null;
  }
}
