package com.albevo.documentary.common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

public class UpLoadImageView_ViewBinding implements Unbinder {
  private UpLoadImageView target;

  public UpLoadImageView_ViewBinding(UpLoadImageView target) {
    this(target, target);
  }

  public UpLoadImageView_ViewBinding(UpLoadImageView target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    // The progress background must be a LinearLayout (or a subclass), not merely some ViewGroup,
    // for the cast to pass.
    target.progressBgLayout = Utils.findRequiredViewAsType(source, R.id.ll_progress_bg, "field 'progressBgLayout'", LinearLayout.class);
    target.progressDescView = Utils.findRequiredViewAsType(source, R.id.tv_progress_desc, "field 'progressDescView'", TextView.class);
  }

  @Override
  public void unbind() {
    UpLoadImageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.progressBgLayout = null;
    target.progressDescView = null;
  }
}
