/*
 * Connects the sample and price detail screen's layout to its activity. bind looks up the top bar,
 * the pull-to-refresh list and the specs label by id into the activity's fields, and it sends
 * clicks on the specs row to showOrHiddenSpecs. unbind clears those three fields again.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevo.documentary.R;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SamplePriceInfoActivity$$ViewBinder<T extends com.albevo.documentary.activity.SamplePriceInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup carries a description of the target field, so a missing id fails with a
    // message naming that field instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.<TopBarView>castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.pull_list_view, "field 'listView'");
    target.listView = finder.<PullToRefreshListView>castView(view, R.id.pull_list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_show_or_hidden_specs, "field 'showOrHiddenSpecsView'");
    target.showOrHiddenSpecsView = finder.<TextView>castView(view, R.id.tv_show_or_hidden_specs, "field 'showOrHiddenSpecsView'");
    // The specs row is not kept in a field. Only its debouncing click listener refers to it, and
    // that listener captures the activity, so unbind does not detach it.
    view = finder.findRequiredView(source, R.id.ll_show_or_hidden_specs, "method 'showOrHiddenSpecs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showOrHiddenSpecs();
      }
    });
  }

  @Override public void unbind(T target) {
    target.topBarView = null;
    target.listView = null;
    target.showOrHiddenSpecsView = null;
  }
}
