/*
 * Looks up the ll_root layout in a SamplePriceFragment view and stores it in the fragment's
 * rootLayout field, then clears that field when unbind is called.
 */
package com.albevo.documentary.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

public class SamplePriceFragment_ViewBinding implements Unbinder {
  private SamplePriceFragment target;

  public SamplePriceFragment_ViewBinding(SamplePriceFragment target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SamplePriceFragment target = this.target;
    // Once the first unbind has nulled target, any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
  }
}
