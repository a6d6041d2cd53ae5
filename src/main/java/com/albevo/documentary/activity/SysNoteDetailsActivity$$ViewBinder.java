/*
 * Attaches SysNoteDetailsActivity's web view to its webview field through a required lookup and
 * clears that field on unbind.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class SysNoteDetailsActivity$$ViewBinder<T extends com.albevo.documentary.activity.SysNoteDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override public void unbind(T target) {
    target.webview = null;
  }
}
