/*
 * Attaches the views of SettingActivity's layout to its fields and sends clicks on six views to
 * the activity's one viewOnClick method, which tells them apart by id. bind must run after the
 * layout is in place: each lookup is a required one, and the description string names the field or
 * method tied to that id. unbind clears only the six stored fields. The click listeners stay on
 * their views.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevo.documentary.R;
import com.albevo.documentary.common.view.InformationSelectView;
import com.albevo.documentary.common.view.LineView;
import com.albevo.documentary.view.TopBarView;

public class SettingActivity$$ViewBinder<T extends com.albevo.documentary.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same local view is reused for every id. Each cast and listener must come before the next
    // lookup overwrites it.
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    // This id backs both a field and the click method, so the view is stored and also gets a
    // listener.
    view = finder.findRequiredView(source, R.id.tb_gesture_password, "field 'tbGesturePassword' and method 'viewOnClick'");
    target.tbGesturePassword = finder.castView(view, R.id.tb_gesture_password, "field 'tbGesturePassword'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous click has
    // been handled. Several taps in a row produce one viewOnClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textview_download_file, "field 'textviewDownloadFile'");
    target.textviewDownloadFile = finder.castView(view, R.id.textview_download_file, "field 'textviewDownloadFile'");
    view = finder.findRequiredView(source, R.id.textview_cache_file, "field 'textviewCacheFile'");
    target.textviewCacheFile = finder.castView(view, R.id.textview_cache_file, "field 'textviewCacheFile'");
    view = finder.findRequiredView(source, R.id.isv_change_org, "field 'changeOrgView' and method 'viewOnClick'");
    target.changeOrgView = finder.castView(view, R.id.isv_change_org, "field 'changeOrgView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line, "field 'lineView'");
    target.lineView = finder.castView(view, R.id.line, "field 'lineView'");
    // Ids bound only to the method are not stored on the target, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.isv_notification, "method 'viewOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_download_file, "method 'viewOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_cache_file, "method 'viewOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.isv_logout, "method 'viewOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
  }

  /**
   * Only references are cleared here. The listeners still hold the target until their views are
   * discarded.
   */
  @Override public void unbind(T target) {
    target.topBarView = null;
    target.tbGesturePassword = null;
    target.textviewDownloadFile = null;
    target.textviewCacheFile = null;
    target.changeOrgView = null;
    target.lineView = null;
  }
}
