/*
 * Connects SetNotificationActivity's three toggle buttons and its description text to their layout
 * views by id. bind finds each required view in source, casts it and assigns it to the matching
 * target field. unbind sets the same four fields back to null. No listeners are attached here; the
 * activity adds its own checked-change listeners.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class SetNotificationActivity$$ViewBinder<T extends SetNotificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The description names the field, for the error raised when this id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.tb_receive_new_message, "field 'receiveNewMessageToggleButton'");
    target.receiveNewMessageToggleButton = finder.castView(view, R.id.tb_receive_new_message, "field 'receiveNewMessageToggleButton'");
    view = finder.findRequiredView(source, R.id.tb_sound, "field 'soundToggleButton'");
    target.soundToggleButton = finder.castView(view, R.id.tb_sound, "field 'soundToggleButton'");
    view = finder.findRequiredView(source, R.id.tb_shock, "field 'shockToggleButton'");
    target.shockToggleButton = finder.castView(view, R.id.tb_shock, "field 'shockToggleButton'");
    view = finder.findRequiredView(source, R.id.tv_describe, "field 'describeTextView'");
    target.describeTextView = finder.castView(view, R.id.tv_describe, "field 'describeTextView'");
  }

  @Override
  public void unbind(T target) {
    target.receiveNewMessageToggleButton = null;
    target.soundToggleButton = null;
    target.shockToggleButton = null;
    target.describeTextView = null;
  }
}
