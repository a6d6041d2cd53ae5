/*
 * Looks up the three child views of an ExpModelView by resource id and stores them in its
 * package-visible fields, and unbind clears them again. findRequiredView fails with the quoted
 * field description when an id is missing from the inflated layout, so that layout must contain
 * all three ids.
 */
package com.albevo.documentary.common.expview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class ExpModelView$$ViewBinder<T extends ExpModelView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.modelSchedules, "field 'modelSchedules'");
    target.modelSchedules = finder.castView(view, R.id.modelSchedules, "field 'modelSchedules'");
    view = finder.findRequiredView(source, R.id.modelHeader, "field 'modelHeader'");
    target.modelHeader = finder.castView(view, R.id.modelHeader, "field 'modelHeader'");
    view = finder.findRequiredView(source, R.id.layContianer, "field 'layContianer'");
    target.layContianer = finder.castView(view, R.id.layContianer, "field 'layContianer'");
  }

  @Override public void unbind(T target) {
    target.modelSchedules = null;
    target.modelHeader = null;
    target.layContianer = null;
  }
}
