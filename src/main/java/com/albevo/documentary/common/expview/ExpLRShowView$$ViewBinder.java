/*
 * Copies the icon, content, sub text, arrow and line views of an ExpLRShowView into its fields by
 * resource id, failing on any id the layout lacks, and nulls all five in unbind.
 */
package com.albevo.documentary.common.expview;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class ExpLRShowView$$ViewBinder<T extends com.albevo.documentary.common.expview.ExpLRShowView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // iv_icon and iv_arrow are cast to ImageView, so those ids must name image views in the
    // layout; v_line needs no cast.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.txt_content, "field 'txt_content'");
    target.txt_content = finder.castView(view, R.id.txt_content, "field 'txt_content'");
    view = finder.findRequiredView(source, R.id.txt_sub, "field 'txt_sub'");
    target.txt_sub = finder.castView(view, R.id.txt_sub, "field 'txt_sub'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'iv_arrow'");
    target.iv_arrow = finder.castView(view, R.id.iv_arrow, "field 'iv_arrow'");
    view = finder.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.v_line = view;
  }

  @Override
  public void unbind(T target) {
    target.iv_icon = null;
    target.txt_content = null;
    target.txt_sub = null;
    target.iv_arrow = null;
    target.v_line = null;
  }
}
