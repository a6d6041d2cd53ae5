/*
 * Binds the five view fields of ZoomViewPagerActivity to views looked up by id in the given
 * source, and releases them again. bind finds each id as a required view and casts it to the
 * field's type before assigning it. unbind sets every field back to null, so the activity no
 * longer refers to those views.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.ZoomViewPager;

public class ZoomViewPagerActivity$$ViewBinder<T extends ZoomViewPagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = (TopBarView) finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = (View) finder.findRequiredView(source, R.id.zoom_view_pager, "field 'zoomViewPager'");
    target.zoomViewPager = (ZoomViewPager) finder.castView(view, R.id.zoom_view_pager, "field 'zoomViewPager'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'nameTextView'");
    target.nameTextView = (TextView) finder.castView(view, R.id.tv_name, "field 'nameTextView'");
    // lineView is a plain View field, so the found view is assigned without a cast.
    view = (View) finder.findRequiredView(source, R.id.line, "field 'lineView'");
    target.lineView = view;
    view = (View) finder.findRequiredView(source, R.id.tv_download_file, "field 'downloadFileView'");
    target.downloadFileView = (TextView) finder.castView(view, R.id.tv_download_file, "field 'downloadFileView'");
  }

  @Override public void unbind(T target) {
    target.topBarView = null;
    target.zoomViewPager = null;
    target.nameTextView = null;
    target.lineView = null;
    target.downloadFileView = null;
  }
}
