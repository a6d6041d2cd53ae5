/*
 * Finds the image-pager screen's top bar, ZoomViewPager, name text, a divider view and a download
 * text view under a root view, and stores them on a ZoomViewPagerActivity. No events are routed,
 * so unbind only nulls those fields.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.ZoomViewPager;

public class ZoomViewPagerActivity_ViewBinding implements Unbinder {
  private ZoomViewPagerActivity target;

  public ZoomViewPagerActivity_ViewBinding(ZoomViewPagerActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ZoomViewPagerActivity_ViewBinding(ZoomViewPagerActivity target, View source) {
    this.target = target;

    target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
    target.zoomViewPager = Utils.findRequiredViewAsType(source, R.id.zoom_view_pager, "field 'zoomViewPager'", ZoomViewPager.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTextView'", TextView.class);
    // Stored as a plain View with no cast, so any view type under this id satisfies the binding.
    target.lineView = Utils.findRequiredView(source, R.id.line, "field 'lineView'");
    target.downloadFileView = Utils.findRequiredViewAsType(source, R.id.tv_download_file, "field 'downloadFileView'", TextView.class);
  }

  @Override
  public void unbind() {
    ZoomViewPagerActivity target = this.target;
    // Throws on a repeated unbind, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarView = null;
    target.zoomViewPager = null;
    target.nameTextView = null;
    target.lineView = null;
    target.downloadFileView = null;
  }
}
