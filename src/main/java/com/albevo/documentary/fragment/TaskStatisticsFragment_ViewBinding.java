/*
 * Assigns TaskStatisticsFragment's title view and three parallel groups of views (part layouts,
 * values and labels) to its fields. Each group is held as an array of three, built from the ids
 * numbered 1 to 3, and unbind releases them all.
 */
package com.albevo.documentary.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

public class TaskStatisticsFragment_ViewBinding implements Unbinder {
  private TaskStatisticsFragment target;

  public TaskStatisticsFragment_ViewBinding(TaskStatisticsFragment target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    // Each required lookup throws instead of returning null, so arrayFilteringNull drops nothing
    // here and each array has length 3. Index 0 is ll_part1, index 1 is ll_part2 and index 2 is
    // ll_part3, and valueViews and labelViews follow the same order.
    target.partLayouts = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.ll_part1, "field 'partLayouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_part2, "field 'partLayouts'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.ll_part3, "field 'partLayouts'", LinearLayout.class));
    target.valueViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_value1, "field 'valueViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_value2, "field 'valueViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_value3, "field 'valueViews'", TextView.class));
    target.labelViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'labelViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'labelViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'labelViews'", TextView.class));
  }

  @Override
  public void unbind() {
    TaskStatisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    // Nulling each array field drops the array and the views it holds together.
    target.partLayouts = null;
    target.valueViews = null;
    target.labelViews = null;
  }
}
