/*
 * Fetches the required ll_root from the source, where ButterKnife fails if it is absent, casts it
 * into rootLayout, and unbind clears rootLayout so the fragment stops referencing the view.
 */
package com.albevo.documentary.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class SamplePriceFragment$$ViewBinder<T extends SamplePriceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_root, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.ll_root, "field 'rootLayout'");
  }

  @Override public void unbind(T target) {
    target.rootLayout = null;
  }
}
