/*
 * Attaches an ExpExpAView to five child views by id through ButterKnife: a label, an arrow image,
 * a ListView, a sub-label and a total text. All lookups run in the two-argument constructor.
 * unbind nulls each field and the stored target so the bound views can be released.
 */
package com.albevo.documentary.common.expview;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

public class ExpExpAView_ViewBinding implements Unbinder {
  private ExpExpAView target;

  public ExpExpAView_ViewBinding(ExpExpAView target) {
    this(target, target);
  }

  public ExpExpAView_ViewBinding(ExpExpAView target, View source) {
    this.target = target;

    target.txt_lable = Utils.findRequiredViewAsType(source, R.id.txt_lable, "field 'txt_lable'", TextView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    // The cast is to ListView, so any other widget type placed under R.id.listView fails the
    // lookup with an exception.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.txt_sublable = Utils.findRequiredViewAsType(source, R.id.txt_sublable, "field 'txt_sublable'", TextView.class);
    target.txt_total = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txt_total'", TextView.class);
  }

  @Override
  public void unbind() {
    ExpExpAView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_lable = null;
    target.iv_arrow = null;
    target.listView = null;
    target.txt_sublable = null;
    target.txt_total = null;
  }
}
