/*
 * Attaches SplashActivity's splash image to its ivWelcome field through a required lookup and
 * clears that field on unbind.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class SplashActivity$$ViewBinder<T extends com.albevo.documentary.activity.SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView_splash, "field 'ivWelcome'");
    target.ivWelcome = finder.castView(view, R.id.imageView_splash, "field 'ivWelcome'");
  }

  @Override public void unbind(T target) {
    target.ivWelcome = null;
  }
}
