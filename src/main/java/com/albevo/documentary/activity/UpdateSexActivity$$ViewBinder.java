/*
 * Binds the gender screen's top bar, the two option rows and their check-mark images into the
 * activity's fields by id; Butter Knife throws when a view is missing or has the wrong type. No
 * listeners are attached here, because UpdateSexActivity registers the row clicks itself in init.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class UpdateSexActivity$$ViewBinder<T extends UpdateSexActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.relayout_man, "field 'manRelativeLayout'");
    target.manRelativeLayout = finder.castView(view, R.id.relayout_man, "field 'manRelativeLayout'");
    view = finder.findRequiredView(source, R.id.iv_man_selected, "field 'manSelectedImageView'");
    target.manSelectedImageView = finder.castView(view, R.id.iv_man_selected, "field 'manSelectedImageView'");
    view = finder.findRequiredView(source, R.id.relayout_woman, "field 'womanRelativeLayout'");
    target.womanRelativeLayout = finder.castView(view, R.id.relayout_woman, "field 'womanRelativeLayout'");
    view = finder.findRequiredView(source, R.id.iv_woman_selected, "field 'womanSelectedImageView'");
    target.womanSelectedImageView = finder.castView(view, R.id.iv_woman_selected, "field 'womanSelectedImageView'");
  }

  /**
   * Releases the five view references; the click listeners set by the activity stay on the views.
   */
  @Override public void unbind(T target) {
    target.topBarView = null;
    target.manRelativeLayout = null;
    target.manSelectedImageView = null;
    target.womanRelativeLayout = null;
    target.womanSelectedImageView = null;
  }
}
