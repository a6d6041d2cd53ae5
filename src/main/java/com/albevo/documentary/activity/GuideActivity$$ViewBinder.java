/*
 * Connects GuideActivity's layout to its fields. It stores the pager, the dot container and the
 * next button, and routes debounced clicks on the button to next. It also gathers the three dot
 * views into dotViews, and unbind nulls all four fields.
 */
package com.albevo.documentary.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevo.documentary.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.ll_dot, "field 'dotLayout'");
    target.dotLayout = finder.castView(view, R.id.ll_dot, "field 'dotLayout'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'nextButton' and method 'next'");
    target.nextButton = finder.castView(view, R.id.btn_next, "field 'nextButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    // The array keeps the order tv_dot1 to tv_dot3, so index i is the dot for page i. Each lookup
    // is required, so a missing dot fails the bind.
    target.dotViews = ButterKnife.Finder.arrayOf(finder.<TextView>findRequiredView(source, R.id.tv_dot1, "field 'dotViews'"), finder.<TextView>findRequiredView(source, R.id.tv_dot2, "field 'dotViews'"), finder.<TextView>findRequiredView(source, R.id.tv_dot3, "field 'dotViews'"));
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.dotLayout = null;
    target.nextButton = null;
    target.dotViews = null;
  }
}
