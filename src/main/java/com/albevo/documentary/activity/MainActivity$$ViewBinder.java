package com.albevo.documentary.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevo.documentary.R;
import com.albevo.documentary.view.NotSlideViewPager;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, so every bound id must exist
    // in activity_main.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_point, "field 'pointView'");
    target.pointView = finder.castView(view, R.id.tv_point, "field 'pointView'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'headerLayout'");
    target.headerLayout = finder.castView(view, R.id.ll_header, "field 'headerLayout'");
    view = finder.findRequiredView(source, R.id.ll_home, "method 'onClickTab'");
    // DebouncingOnClickListener drops clicks arriving too close together, so rapid taps do not
    // switch tabs repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_documentary, "method 'onClickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_message, "method 'onClickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_chart, "method 'onClickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_message, "method 'onMessageClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageClick(p0);
      }
    });
    // Array order becomes tabViews index order: home, documentary, message, chart, matching the
    // tab positions 0 to 3.
    target.tabViews = ButterKnife.Finder.arrayOf(
        (TextView) finder.findRequiredView(source, R.id.tv_home, "field 'tabViews'"),
        (TextView) finder.findRequiredView(source, R.id.tv_documentary, "field 'tabViews'"),
        (TextView) finder.findRequiredView(source, R.id.tv_message, "field 'tabViews'"),
        (TextView) finder.findRequiredView(source, R.id.tv_chart, "field 'tabViews'")
     );
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; click listeners stay attached to the views.
    target.viewPager = null;
    target.pointView = null;
    target.headerLayout = null;
    target.tabViews = null;
  }
}
