package com.albevo.documentary.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.albevo.documentary.R;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'rootLayout'", LinearLayout.class);
    target.productTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_product_top, "field 'productTopLayout'", RelativeLayout.class);
    target.totalView = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'totalView'", TextView.class);
    // The id iRecyclerView must refer to an IRecyclerView from the aspsine library, or the cast
    // check throws.
    target.iRecyclerView = Utils.findRequiredViewAsType(source, R.id.iRecyclerView, "field 'iRecyclerView'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.productTopLayout = null;
    target.totalView = null;
    target.iRecyclerView = null;
  }
}
