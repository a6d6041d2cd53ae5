/*
 * Connects the detail screen's top bar and its text view. There are no listeners, so bind only
 * finds, casts and stores the two views, and unbind nulls them.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

// Generated code from Butter Knife. Do not modify!
public class DetailActivity$$ViewBinder<T extends com.albevo.documentary.activity.DetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.text_detail, "field 'mTextViewDetail'");
    target.mTextViewDetail = finder.castView(view, R.id.text_detail, "field 'mTextViewDetail'");
  }

  @Override public void unbind(T target) {
    target.topBarView = null;
    target.mTextViewDetail = null;
  }
}
