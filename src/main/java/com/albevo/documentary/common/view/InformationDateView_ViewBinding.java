/*
 * Binds an InformationDateView's title text, content text and navigation image to its fields
 * through ButterKnife, then clears them on unbind. Each view is found by id and cast to its field
 * type, and the lookup throws if the id is absent or the type differs. The layout must therefore
 * be inflated into the source before construction. A second unbind call throws instead of clearing
 * again.
 */
package com.albevo.documentary.common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

public class InformationDateView_ViewBinding implements Unbinder {
  private InformationDateView target;

  public InformationDateView_ViewBinding(InformationDateView target) {
    // Passing the view as its own source means the ids are searched only among this view's
    // descendants.
    this(target, target);
  }

  public InformationDateView_ViewBinding(InformationDateView target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentView'", TextView.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.iv_navigation, "field 'navigationView'", ImageView.class);
  }

  @Override
  public void unbind() {
    InformationDateView target = this.target;
    // A null target can only mean unbind already ran, since construction always sets it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.contentView = null;
    target.navigationView = null;
  }
}
