package com.albevo.documentary.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.view.EmptyViewForList;
import com.albevo.documentary.view.pullrefresh.PullToRefreshScrollView;

/**
 * Binds ChartFragment's empty-state and pull-to-refresh scroll views from the inflated fragment
 * layout.
 */
public class ChartFragment_ViewBinding implements Unbinder {
  private ChartFragment target;

  /**
   * A fragment is not a View, so the caller must pass the inflated root as source.
   */
  public ChartFragment_ViewBinding(ChartFragment target, View source) {
    this.target = target;

    target.emptyView = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'emptyView'", EmptyViewForList.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.view_scroll, "field 'scrollView'", PullToRefreshScrollView.class);
  }

  @Override
  public void unbind() {
    ChartFragment target = this.target;
    // The fields are nulled once; a repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.scrollView = null;
  }
}
