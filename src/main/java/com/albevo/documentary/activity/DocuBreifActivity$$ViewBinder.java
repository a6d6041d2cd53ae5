/*
 * Connects the activity's four view fields to their layout views through Butter Knife: bind looks
 * up each id in source and casts it to the field's type, and unbind clears the same fields so the
 * activity no longer holds the views.
 */
package com.albevo.documentary.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.view.TopBarView;

public class DocuBreifActivity$$ViewBinder<T extends com.albevo.documentary.activity.DocuBreifActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the bind when the id is absent, and the quoted field name goes into
    // that error.
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.layTabView, "field 'layTabView'");
    target.layTabView = finder.castView(view, R.id.layTabView, "field 'layTabView'");
    view = finder.findRequiredView(source, R.id.ivJiaJi, "field 'ivJiaJi'");
    target.ivJiaJi = finder.castView(view, R.id.ivJiaJi, "field 'ivJiaJi'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.topBarView = null;
    target.layTabView = null;
    target.ivJiaJi = null;
    target.viewPager = null;
  }
}
