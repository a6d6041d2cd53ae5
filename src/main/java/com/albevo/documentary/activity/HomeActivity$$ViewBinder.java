/*
 * Connects HomeActivity's @Bind fields to views. bind finds the pager and the three tab text views
 * in source by id and stores them on target; findRequiredView fails if any id is missing. unbind
 * sets both fields to null so the activity no longer holds its views.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.view.NotSlideViewPager;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = (NotSlideViewPager) view;
    // The list order follows the @Bind order, which the tab positions depend on.
    target.textViews = ButterKnife.Finder.listOf(
        (TextView) finder.findRequiredView(source, R.id.tv_tracking, "textViews"),
        (TextView) finder.findRequiredView(source, R.id.tv_notification, "textViews"),
        (TextView) finder.findRequiredView(source, R.id.tv_setting, "textViews"));
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.textViews = null;
  }
}
