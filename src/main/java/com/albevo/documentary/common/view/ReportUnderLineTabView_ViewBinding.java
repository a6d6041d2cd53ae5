package com.albevo.documentary.common.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

public class ReportUnderLineTabView_ViewBinding implements Unbinder {
  private ReportUnderLineTabView target;

  public ReportUnderLineTabView_ViewBinding(ReportUnderLineTabView target) {
    this(target, target);
  }

  public ReportUnderLineTabView_ViewBinding(ReportUnderLineTabView target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'textView'", TextView.class);
    target.labelView = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'labelView'", TextView.class);
    // The untyped lookup only requires that the id exists, so any View kind works as the line.
    target.lineView = Utils.findRequiredView(source, R.id.line, "field 'lineView'");
  }

  @Override
  public void unbind() {
    ReportUnderLineTabView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.labelView = null;
    target.lineView = null;
  }
}
