package com.albevo.documentary.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.expand.ExpandTabView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

public class DocumentaryFragment_ViewBinding implements Unbinder {
  private DocumentaryFragment target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View searchView;

  public DocumentaryFragment_ViewBinding(final DocumentaryFragment target, View source) {
    this.target = target;

    target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
    target.expandTabView = Utils.findRequiredViewAsType(source, R.id.expand_tab_view, "field 'expandTabView'", ExpandTabView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.pull_list_view, "field 'listView'", PullToRefreshListView.class);
    searchView = Utils.findRequiredView(source, R.id.iv_search, "method 'search'");
    // A debouncing listener ignores repeat clicks in quick succession, so search is not run
    // several times for one tap.
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    DocumentaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarView = null;
    target.expandTabView = null;
    target.listView = null;

    // Removing the listener stops the anonymous class from keeping the fragment reachable through
    // the view.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
