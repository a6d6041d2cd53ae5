/*
 * Binds the image, progress background and progress text fields of ExpUpLoadView by id, and clears
 * them on unbind. Each lookup is required, so a layout that is missing any of the three ids makes
 * bind fail and names the field. Each view that is found is cast to the field's declared type
 * before it is assigned.
 */
package com.albevo.documentary.common.expview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class ExpUpLoadView$$ViewBinder<T extends ExpUpLoadView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_view, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image_view, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.ll_progress_bg, "field 'progressBgLayout'");
    target.progressBgLayout = finder.castView(view, R.id.ll_progress_bg, "field 'progressBgLayout'");
    view = finder.findRequiredView(source, R.id.tv_progress_desc, "field 'progressDescView'");
    target.progressDescView = finder.castView(view, R.id.tv_progress_desc, "field 'progressDescView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.progressBgLayout = null;
    target.progressDescView = null;
  }
}
