package com.albevo.documentary.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class ActivityTopBarView$$ViewInjector {
  /**
   * Every view is required, so a layout that lacks any of these ids fails at injection.
   */
  public static void inject(ButterKnife.Finder finder, final com.albevo.documentary.view.ActivityTopBarView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relayout_bar, "field 'relativeLayoutBar'");
    target.relativeLayoutBar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.image_left, "field 'imageViewLeft'");
    target.imageViewLeft = (ImageView) view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textViewTitle'");
    target.textViewTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_tips, "field 'textViewTips'");
    target.textViewTips = (TextView) view;
  }

  /**
   * Clears every injected reference; any use of the views after a reset would throw a
   * NullPointerException.
   */
  public static void reset(com.albevo.documentary.view.ActivityTopBarView target) {
    target.relativeLayoutBar = null;
    target.imageViewLeft = null;
    target.textViewTitle = null;
    target.textViewTips = null;
  }
}
