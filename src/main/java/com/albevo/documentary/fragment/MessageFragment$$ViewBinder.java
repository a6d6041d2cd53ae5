/*
 * Connects a MessageFragment to its layout. bind finds the top bar and the view pager by id and
 * stores them in fields. Each of the three tab views gets a debouncing click listener that passes
 * the clicked view to onClickTab. The same three tabs are then collected into tabViews in the
 * order task notice, dynamic notice, system, which is the order onClickTab and setTabBadge rely on
 * when they index tabViews. unbind nulls the three fields.
 */
package com.albevo.documentary.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevo.documentary.R;
import com.albevo.documentary.common.view.UnderLineTabView;
import com.albevo.documentary.view.TopBarView;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tab_task_notice, "method 'onClickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_dynamic_notice, "method 'onClickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_dynamic_sys, "method 'onClickTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    // arrayOf builds the array from the same three views that got click listeners above. Each
    // lookup must find its id, or binding fails.
    target.tabViews = ButterKnife.Finder.arrayOf(new UnderLineTabView[]{
        finder.<UnderLineTabView>findRequiredView(source, R.id.tab_task_notice, "field 'tabViews'"),
        finder.<UnderLineTabView>findRequiredView(source, R.id.tab_dynamic_notice, "field 'tabViews'"),
        finder.<UnderLineTabView>findRequiredView(source, R.id.tab_dynamic_sys, "field 'tabViews'")
      });
  }

  @Override public void unbind(T target) {
    target.topBarView = null;
    target.viewPager = null;
    target.tabViews = null;
  }
}
