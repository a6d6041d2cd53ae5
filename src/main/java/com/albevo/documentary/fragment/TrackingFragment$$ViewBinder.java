/*
 * Looks up the view pager and segment control by id in a TrackingFragment layout and casts each to
 * its field type. findRequiredView reports the named field if an id is missing.
 */
package com.albevo.documentary.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class TrackingFragment$$ViewBinder<T extends TrackingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = (android.support.v4.view.ViewPager) view;
    view = finder.findRequiredView(source, R.id.segment_control, "field 'segmentControl'");
    target.segmentControl = (com.albevo.documentary.view.SegmentControl) view;
  }

  /**
   * Drops both view references when unbinding.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.segmentControl = null;
  }
}
