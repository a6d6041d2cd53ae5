/*
 * Binds the five view fields of ReportCompanyAchievementActivity to their ids in the given source:
 * the filter tab bar, segment control, bar chart, list and empty view. Each view is cast to the
 * field's declared type. unbind sets all five back to null so the activity no longer holds the
 * views. findRequiredView fails with the quoted field description when an id is absent.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.albevo.documentary.R;
import com.albevo.documentary.view.EmptyViewForList;
import com.albevo.documentary.view.ScrollListView;
import com.albevo.documentary.view.expand.ExpandTabView;
import com.sevenheaven.segmentcontrol.SegmentControl;

public class ReportCompanyAchievementActivity$$ViewBinder<T extends ReportCompanyAchievementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expand_tab_view, "field 'expandTabView'");
    target.expandTabView = finder.castView(view, R.id.expand_tab_view, "field 'expandTabView'");
    view = finder.findRequiredView(source, R.id.segment_control, "field 'segmentControl'");
    target.segmentControl = finder.castView(view, R.id.segment_control, "field 'segmentControl'");
    view = finder.findRequiredView(source, R.id.bar_chart, "field 'barChart'");
    target.barChart = finder.castView(view, R.id.bar_chart, "field 'barChart'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.expandTabView = null;
    target.segmentControl = null;
    target.barChart = null;
    target.listView = null;
    target.emptyView = null;
  }
}
