/*
 * Looks up the sex-selection screen's top bar, two option rows and their two selection icons under
 * a root view, and stores them on an UpdateSexActivity. No listeners are attached here, so unbind
 * only clears fields.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.view.TopBarView;

public class UpdateSexActivity_ViewBinding implements Unbinder {
  private UpdateSexActivity target;

  /**
   * Searches from the window's decor view, so the activity's content must be set first or each
   * required lookup throws.
   */
  public UpdateSexActivity_ViewBinding(UpdateSexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateSexActivity_ViewBinding(UpdateSexActivity target, View source) {
    this.target = target;

    target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
    target.manRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relayout_man, "field 'manRelativeLayout'", RelativeLayout.class);
    target.manSelectedImageView = Utils.findRequiredViewAsType(source, R.id.iv_man_selected, "field 'manSelectedImageView'", ImageView.class);
    target.womanRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relayout_woman, "field 'womanRelativeLayout'", RelativeLayout.class);
    target.womanSelectedImageView = Utils.findRequiredViewAsType(source, R.id.iv_woman_selected, "field 'womanSelectedImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    UpdateSexActivity target = this.target;
    // Throws on a repeated unbind, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarView = null;
    target.manRelativeLayout = null;
    target.manSelectedImageView = null;
    target.womanRelativeLayout = null;
    target.womanSelectedImageView = null;
  }
}
