package com.albevo.documentary.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

/**
 * Binds the pager and segment control; both ids are required in the layout.
 */
public class TrackingFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.albevo.documentary.fragment.TrackingFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = (android.support.v4.view.ViewPager) view;
    view = finder.findRequiredView(source, R.id.segment_control, "field 'segmentControl'");
    target.segmentControl = (com.albevo.documentary.view.SegmentControl) view;
  }

  /**
   * Clears both view bindings so the destroyed view is not held by the fragment.
   */
  public static void reset(com.albevo.documentary.fragment.TrackingFragment target) {
    target.mViewPager = null;
    target.segmentControl = null;
  }
}
