/*
 * Attaches the views of the personal-information layout to the activity's fields by id and sends
 * clicks on five of those views to its single viewOnClickListener method. bind does all lookups
 * and listener setup in one pass, and unbind later clears only the fields. The description string
 * passed with each lookup goes into ButterKnife's error when a required view is missing or has the
 * wrong type, so a layout without one of these ids fails at bind time instead of leaving a null
 * field.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevo.documentary.R;
import com.albevo.documentary.common.view.InformationSelectView;
import com.albevo.documentary.view.TopBarView;

/**
 * T is bounded by the activity type, so subclasses of PersonalInformationActivity can reuse this
 * binder and get the same fields and listeners.
 */
public class PersonalInformationActivity$$ViewBinder<T extends PersonalInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = (View) finder.findRequiredView(source, R.id.imageView_user, "field 'imageViewUser' and method 'viewOnClickListener'");
    target.imageViewUser = finder.castView(view, R.id.imageView_user, "field 'imageViewUser'");
    // DebouncingOnClickListener ignores further clicks that arrive right after one has been
    // handled, so a double tap opens only one dialog or screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Every click listener here calls the same method, which chooses its action by switching
        // on the view id.
        target.viewOnClickListener(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.textView_user_name, "field 'textViewUserName'");
    target.textViewUserName = finder.castView(view, R.id.textView_user_name, "field 'textViewUserName'");
    view = (View) finder.findRequiredView(source, R.id.textView_user_company, "field 'textViewUserCompany'");
    target.textViewUserCompany = finder.castView(view, R.id.textView_user_company, "field 'textViewUserCompany'");
    view = (View) finder.findRequiredView(source, R.id.view_sex, "field 'sexInformationView' and method 'viewOnClickListener'");
    target.sexInformationView = finder.castView(view, R.id.view_sex, "field 'sexInformationView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewOnClickListener(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.view_email, "field 'emailInformationView' and method 'viewOnClickListener'");
    target.emailInformationView = finder.castView(view, R.id.view_email, "field 'emailInformationView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewOnClickListener(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.view_phone, "field 'phoneInformationView' and method 'viewOnClickListener'");
    target.phoneInformationView = finder.castView(view, R.id.view_phone, "field 'phoneInformationView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewOnClickListener(p0);
      }
    });
    // The update-password view has no field, only a click listener, so unbind has nothing to clear
    // for it.
    view = (View) finder.findRequiredView(source, R.id.view_update_password, "method 'viewOnClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewOnClickListener(p0);
      }
    });
  }

  /**
   * Only field references are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.topBarView = null;
    target.imageViewUser = null;
    target.textViewUserName = null;
    target.textViewUserCompany = null;
    target.sexInformationView = null;
    target.emailInformationView = null;
    target.phoneInformationView = null;
  }
}
