/*
 * Binds an ExpUpLoadView's image, progress background layout and progress text by id through
 * ButterKnife. unbind drops the three references and throws if called again.
 */
package com.albevo.documentary.common.expview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

public class ExpUpLoadView_ViewBinding implements Unbinder {
  private ExpUpLoadView target;

  public ExpUpLoadView_ViewBinding(ExpUpLoadView target) {
    this(target, target);
  }

  public ExpUpLoadView_ViewBinding(ExpUpLoadView target, View source) {
    this.target = target;

    // Field names and ids differ here: imageView maps to R.id.image_view, progressBgLayout to
    // R.id.ll_progress_bg and progressDescView to R.id.tv_progress_desc. The quoted string is used
    // only in the error message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.progressBgLayout = Utils.findRequiredViewAsType(source, R.id.ll_progress_bg, "field 'progressBgLayout'", LinearLayout.class);
    target.progressDescView = Utils.findRequiredViewAsType(source, R.id.tv_progress_desc, "field 'progressDescView'", TextView.class);
  }

  @Override
  public void unbind() {
    ExpUpLoadView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.progressBgLayout = null;
    target.progressDescView = null;
  }
}
