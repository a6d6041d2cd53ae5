package com.albevo.documentary.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

/**
 * Binds the header's rotating image and description text, using the same ids as the load-more
 * footer, so both layouts must keep iv_rotate and tv_desc.
 */
public class IRecyclerviewRefreshHeaderView_ViewBinding implements Unbinder {
  private IRecyclerviewRefreshHeaderView target;

  public IRecyclerviewRefreshHeaderView_ViewBinding(IRecyclerviewRefreshHeaderView target) {
    this(target, target);
  }

  public IRecyclerviewRefreshHeaderView_ViewBinding(IRecyclerviewRefreshHeaderView target, View source) {
    this.target = target;

    target.rotateView = Utils.findRequiredViewAsType(source, R.id.iv_rotate, "field 'rotateView'", ImageView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'descView'", TextView.class);
  }

  @Override
  public void unbind() {
    IRecyclerviewRefreshHeaderView target = this.target;
    // Throws on repeated unbind; after the first call target is null and the fields below are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rotateView = null;
    target.descView = null;
  }
}
