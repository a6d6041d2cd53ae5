/*
 * Binds TaskStatisticsFragment's views: the title and three arrays of three elements each.
 * partLayouts[i], valueViews[i] and labelViews[i] come from ll_part, tv_value and tv_label with
 * the suffix i+1. Every lookup is required and fails if its id is missing, and unbind nulls all
 * four fields.
 */
package com.albevo.documentary.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class TaskStatisticsFragment$$ViewBinder<T extends TaskStatisticsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.tv_title, "field 'titleView'");
    // Array order follows the order of the ids, which the fragment's loops rely on to pair each
    // layout, value and label by index.
    target.partLayouts = ButterKnife.Finder.arrayOf((LinearLayout) finder.findRequiredView(source, R.id.ll_part1, "field 'partLayouts'"), (LinearLayout) finder.findRequiredView(source, R.id.ll_part2, "field 'partLayouts'"), (LinearLayout) finder.findRequiredView(source, R.id.ll_part3, "field 'partLayouts'"));
    target.valueViews = ButterKnife.Finder.arrayOf((TextView) finder.findRequiredView(source, R.id.tv_value1, "field 'valueViews'"), (TextView) finder.findRequiredView(source, R.id.tv_value2, "field 'valueViews'"), (TextView) finder.findRequiredView(source, R.id.tv_value3, "field 'valueViews'"));
    target.labelViews = ButterKnife.Finder.arrayOf((TextView) finder.findRequiredView(source, R.id.tv_label1, "field 'labelViews'"), (TextView) finder.findRequiredView(source, R.id.tv_label2, "field 'labelViews'"), (TextView) finder.findRequiredView(source, R.id.tv_label3, "field 'labelViews'"));
  }

   @Override
   public void unbind(T target) {
    target.titleView = null;
    target.partLayouts = null;
    target.valueViews = null;
    target.labelViews = null;
    }
    }
