package com.albevo.documentary.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

/**
 * Binds the two description views of an EmptyViewForList; the one-argument constructor looks them
 * up inside the view itself.
 */
public class EmptyViewForList_ViewBinding implements Unbinder {
  private EmptyViewForList target;

  public EmptyViewForList_ViewBinding(EmptyViewForList target) {
    this(target, target);
  }

  public EmptyViewForList_ViewBinding(EmptyViewForList target, View source) {
    this.target = target;

    target.descView = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'descView'", TextView.class);
    target.descView1 = Utils.findRequiredViewAsType(source, R.id.tv_desc1, "field 'descView1'", TextView.class);
  }

  @Override
  public void unbind() {
    EmptyViewForList target = this.target;
    // A second unbind fails fast instead of passing silently, so each binding can be cleared
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descView = null;
    target.descView1 = null;
  }
}
