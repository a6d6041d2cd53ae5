package com.albevo.documentary.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

/**
 * Binds the footer's rotating image and description text; lookup fails if either id is absent from
 * the source view or has another type.
 */
public class IRecyclerviewLoadMoreFooterView_ViewBinding implements Unbinder {
  private IRecyclerviewLoadMoreFooterView target;

  public IRecyclerviewLoadMoreFooterView_ViewBinding(IRecyclerviewLoadMoreFooterView target) {
    this(target, target);
  }

  public IRecyclerviewLoadMoreFooterView_ViewBinding(IRecyclerviewLoadMoreFooterView target, View source) {
    this.target = target;

    target.rotateView = Utils.findRequiredViewAsType(source, R.id.iv_rotate, "field 'rotateView'", ImageView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'descView'", TextView.class);
  }

  @Override
  public void unbind() {
    IRecyclerviewLoadMoreFooterView target = this.target;
    // Clearing this.target before the fields makes any later unbind call throw, so release happens
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rotateView = null;
    target.descView = null;
  }
}
