package com.albevo.documentary.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

/**
 * Binds all nine views of the top bar, left, center and right groups; each lookup is required, so
 * the layout must contain every id with the matching widget type or construction throws.
 */
public class TopBarView_ViewBinding implements Unbinder {
  private TopBarView target;

  public TopBarView_ViewBinding(TopBarView target) {
    this(target, target);
  }

  /**
   * When source differs from target, views are searched in source, which must hold all nine ids.
   */
  public TopBarView_ViewBinding(TopBarView target, View source) {
    this.target = target;

    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'leftLayout'", LinearLayout.class);
    target.leftTextView = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'leftTextView'", TextView.class);
    target.leftImageView = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'leftImageView'", ImageView.class);
    target.centerLayout = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'centerLayout'", LinearLayout.class);
    target.centerTextView = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'centerTextView'", TextView.class);
    target.centerSmallView = Utils.findRequiredViewAsType(source, R.id.tv_center_small, "field 'centerSmallView'", TextView.class);
    // The right group is a RelativeLayout while left and center are LinearLayouts; changing the
    // layout's widget type breaks this cast.
    target.rightRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relayout_right, "field 'rightRelativeLayout'", RelativeLayout.class);
    target.rightTextView = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'rightTextView'", TextView.class);
    target.rightImageView = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'rightImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    TopBarView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first makes repeated unbind throw instead of clearing fields twice.
    this.target = null;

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
