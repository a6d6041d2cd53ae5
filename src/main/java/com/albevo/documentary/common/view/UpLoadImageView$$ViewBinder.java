/*
 * Looks up the three child views of an UpLoadImageView by id and stores them in its
 * package-private fields, then clears them on unbind. bind must run after the layout is inflated,
 * because a required lookup fails for any id that is missing.
 */
package com.albevo.documentary.common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class UpLoadImageView$$ViewBinder<T extends com.albevo.documentary.common.view.UpLoadImageView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only labels the error raised when the id is missing or the view has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.image_view, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image_view, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.ll_progress_bg, "field 'progressBgLayout'");
    target.progressBgLayout = finder.castView(view, R.id.ll_progress_bg, "field 'progressBgLayout'");
    view = finder.findRequiredView(source, R.id.tv_progress_desc, "field 'progressDescView'");
    target.progressDescView = finder.castView(view, R.id.tv_progress_desc, "field 'progressDescView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the view references, so the target must not use them after unbind.
    target.imageView = null;
    target.progressBgLayout = null;
    target.progressDescView = null;
  }
}
