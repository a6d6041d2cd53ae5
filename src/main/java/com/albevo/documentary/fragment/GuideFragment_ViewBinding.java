package com.albevo.documentary.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

/**
 * Binds the guide image of GuideFragment from the inflated layout.
 */
public class GuideFragment_ViewBinding implements Unbinder {
  private GuideFragment target;

  public GuideFragment_ViewBinding(GuideFragment target, View source) {
    this.target = target;

    target.guideView = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'guideView'", ImageView.class);
  }

  @Override
  public void unbind() {
    GuideFragment target = this.target;
    // Unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideView = null;
  }
}
