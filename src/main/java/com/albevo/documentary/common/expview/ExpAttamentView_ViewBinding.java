/*
 * Wires an ExpAttamentView's fields to child views found by id through ButterKnife, and later
 * releases them. The constructor fills a label, an image container, an image and a progress text.
 * unbind clears those same four fields and the stored target, and it can be called only once.
 */
package com.albevo.documentary.common.expview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

public class ExpAttamentView_ViewBinding implements Unbinder {
  private ExpAttamentView target;

  /**
   * Uses the target as its own search root, so its layout must already be inflated or the lookups
   * below throw.
   */
  public ExpAttamentView_ViewBinding(ExpAttamentView target) {
    this(target, target);
  }

  public ExpAttamentView_ViewBinding(ExpAttamentView target, View source) {
    this.target = target;

    target.txt_lable = Utils.findRequiredViewAsType(source, R.id.txt_lable, "field 'txt_lable'", TextView.class);
    target.ll_images = Utils.findRequiredViewAsType(source, R.id.ll_images, "field 'll_images'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.progressDescView = Utils.findRequiredViewAsType(source, R.id.tv_progress_desc, "field 'progressDescView'", TextView.class);
  }

  @Override
  public void unbind() {
    ExpAttamentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_lable = null;
    target.ll_images = null;
    target.imageView = null;
    target.progressDescView = null;
  }
}
