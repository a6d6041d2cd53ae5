package com.albevo.documentary.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

/**
 * Binds only click handlers: five views all route to target.onClick, which tells them apart by the
 * View passed in.
 */
public class GDWFragment_ViewBinding implements Unbinder {
  private GDWFragment target;

  /**
   * Each clicked view is kept here only so unbind can remove its listener.
   */
  private View priceView;

  private View expView;

  private View orderView;

  private View productView;

  private View customerView;

  public GDWFragment_ViewBinding(final GDWFragment target, View source) {
    this.target = target;

    View view;
    // The single variable view is reused for each lookup, and its value is also stored in the
    // matching field.
    view = Utils.findRequiredView(source, R.id.txt_price, "method 'onClick'");
    priceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The passed view lets one onClick method tell the five views apart.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_exp, "method 'onClick'");
    expView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_order, "method 'onClick'");
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_product, "method 'onClick'");
    productView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_customer, "method 'onClick'");
    customerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // This unbind reads the target field directly, since it has no view fields of the fragment to
    // clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops its captured reference to the fragment.
    priceView.setOnClickListener(null);
    priceView = null;
    expView.setOnClickListener(null);
    expView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    productView.setOnClickListener(null);
    productView = null;
    customerView.setOnClickListener(null);
    customerView = null;
  }
}
