package com.albevo.documentary.fragment;

import android.view.View;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.common.view.UnderLineTabView;
import com.albevo.documentary.view.TopBarView;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * This and the next two fields exist only so unbind can remove the listeners from each tab.
   */
  private View taskNoticeTab;

  private View dynamicNoticeTab;

  private View dynamicSysTab;

  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // One local is reused for each tab lookup, with each result copied to its own field before the
    // next.
    View view;
    view = Utils.findRequiredView(source, R.id.tab_task_notice, "method 'onClickTab'");
    taskNoticeTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, so onClickTab can tell the tabs apart by identity or
        // id.
        target.onClickTab(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_dynamic_notice, "method 'onClickTab'");
    dynamicNoticeTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTab(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_dynamic_sys, "method 'onClickTab'");
    dynamicSysTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTab(v);
      }
    });
    // The array order is task notice, dynamic notice, system, giving indexes 0, 1 and 2. Required
    // lookups never yield null, so the filtering keeps all three. The entries are the same view
    // objects that got click listeners above.
    target.tabViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tab_task_notice, "field 'tabViews'", UnderLineTabView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_dynamic_notice, "field 'tabViews'", UnderLineTabView.class), 
        Utils.findRequiredViewAsType(source, R.id.tab_dynamic_sys, "field 'tabViews'", UnderLineTabView.class));
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarView = null;
    target.viewPager = null;
    target.tabViews = null;

    // Each tab still exists after unbind, so its listener is removed before the reference is
    // dropped.
    taskNoticeTab.setOnClickListener(null);
    taskNoticeTab = null;
    dynamicNoticeTab.setOnClickListener(null);
    dynamicNoticeTab = null;
    dynamicSysTab.setOnClickListener(null);
    dynamicSysTab = null;
  }
}
