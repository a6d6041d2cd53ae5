package com.albevo.documentary.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.view.NotSlideViewPager;

/**
 * Binds the views listed by HomeActivity's annotations. findRequiredView fails when an id is
 * missing from the layout.
 */
public class HomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HomeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = (NotSlideViewPager) view;
    // The list order follows the @InjectViews order, which the tab positions depend on.
    target.textViews = ButterKnife.Finder.listOf(
        (TextView) finder.findRequiredView(source, R.id.tv_tracking, "textViews"),
        (TextView) finder.findRequiredView(source, R.id.tv_notification, "textViews"),
        (TextView) finder.findRequiredView(source, R.id.tv_setting, "textViews"));
  }

  /**
   * Clears the bound views so nothing keeps references to them.
   */
  public static void reset(HomeActivity target) {
    target.mViewPager = null;
    target.textViews = null;
  }
}
