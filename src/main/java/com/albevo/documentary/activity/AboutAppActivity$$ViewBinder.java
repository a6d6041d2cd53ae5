/*
 * Binds the version text, new-version text and new-version icon of AboutAppActivity. It routes
 * clicks on the score row and the version-check row to its viewOnClickListener. Both click
 * handlers are DebouncingOnClickListener instances, which drop a click that arrives while an
 * earlier one is still being handled. unbind clears only the three view fields; the click
 * listeners stay on their views.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevo.documentary.R;

public class AboutAppActivity$$ViewBinder<T extends AboutAppActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_version, "field 'textVersion'");
    target.textVersion = finder.castView(view, R.id.text_version, "field 'textVersion'");
    view = finder.findRequiredView(source, R.id.textview_newversion, "field 'textviewNewversion'");
    target.textviewNewversion = finder.castView(view, R.id.textview_newversion, "field 'textviewNewversion'");
    view = finder.findRequiredView(source, R.id.image_new, "field 'imageNew'");
    target.imageNew = finder.castView(view, R.id.image_new, "field 'imageNew'");
    // The rating row and the update-check row share one handler, which tells them apart by view
    // id.
    view = finder.findRequiredView(source, R.id.relayout_score, "method 'viewOnClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewOnClickListener(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_check_version, "method 'viewOnClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewOnClickListener(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.textVersion = null;
    target.textviewNewversion = null;
    target.imageNew = null;
  }
}
