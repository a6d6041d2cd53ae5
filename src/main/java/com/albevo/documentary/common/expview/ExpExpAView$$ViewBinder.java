/*
 * Copies the label, arrow, list, sublabel and total views of an ExpExpAView into its fields by
 * resource id, and nulls all five in unbind. bind must follow inflation of the layout into source.
 */
package com.albevo.documentary.common.expview;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class ExpExpAView$$ViewBinder<T extends com.albevo.documentary.common.expview.ExpExpAView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_lable, "field 'txt_lable'");
    target.txt_lable = finder.castView(view, R.id.txt_lable, "field 'txt_lable'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'iv_arrow'");
    target.iv_arrow = finder.castView(view, R.id.iv_arrow, "field 'iv_arrow'");
    // The cast target follows the field type, so the listView id must name a ListView or the cast
    // fails with this field description.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.txt_sublable, "field 'txt_sublable'");
    target.txt_sublable = finder.castView(view, R.id.txt_sublable, "field 'txt_sublable'");
    view = finder.findRequiredView(source, R.id.txt_total, "field 'txt_total'");
    target.txt_total = finder.castView(view, R.id.txt_total, "field 'txt_total'");
  }

  /**
   * After unbind the target's view fields are null, so its methods that touch them must not run
   * until bind is called again.
   */
  @Override
  public void unbind(T target) {
    target.txt_lable = null;
    target.iv_arrow = null;
    target.listView = null;
    target.txt_sublable = null;
    target.txt_total = null;
  }
}
