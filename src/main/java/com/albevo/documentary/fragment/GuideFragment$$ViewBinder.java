/*
 * Binds the image view of a guide page to GuideFragment.guideView and clears the field again on
 * unbind.
 */
package com.albevo.documentary.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class GuideFragment$$ViewBinder<T extends com.albevo.documentary.fragment.GuideFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails at binding if the layout has no iv_guide.
    view = finder.findRequiredView(source, R.id.iv_guide, "field 'guideView'");
    target.guideView = finder.castView(view, R.id.iv_guide, "field 'guideView'");
  }

  @Override public void unbind(T target) {
    target.guideView = null;
  }
}
