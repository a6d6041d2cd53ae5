/*
 * Wires the five entry views of the documentary tab to GDWFragment.onClick when ButterKnife binds
 * the fragment. Each view is looked up as required and gets a debouncing listener that forwards
 * the view itself, so the fragment tells the entries apart by id.
 */
package com.albevo.documentary.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevo.documentary.R;

public class GDWFragment$$ViewBinder<T extends com.albevo.documentary.fragment.GDWFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single variable view is reused for each lookup.
    view = finder.findRequiredView(source, R.id.txt_price, "method 'onClick'");
    // DebouncingOnClickListener drops a further click that comes in before the first one has been
    // handled, so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_exp, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_order, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_product, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_customer, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * No fields are bound, so there is nothing to clear here; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
  }
}
