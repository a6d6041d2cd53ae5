/*
 * Connects a TaskCompleteActivity to its layout. bind looks up seven views by id and stores each
 * in the activity field of the same name: the top bar, the status icon and text, the note edit
 * icon and text, the bottom bar and the container for its buttons. unbind sets all seven back to
 * null.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.view.TopBarView;

public class TaskCompleteActivity$$ViewBinder<T extends com.albevo.documentary.activity.TaskCompleteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is missing from the
    // layout. castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'iv_status'");
    target.iv_status = finder.castView(view, R.id.iv_status, "field 'iv_status'");
    view = finder.findRequiredView(source, R.id.txt_status, "field 'txt_status'");
    target.txt_status = finder.castView(view, R.id.txt_status, "field 'txt_status'");
    view = finder.findRequiredView(source, R.id.iv_edit_note, "field 'iv_edit_note'");
    target.iv_edit_note = finder.castView(view, R.id.iv_edit_note, "field 'iv_edit_note'");
    view = finder.findRequiredView(source, R.id.txt_note, "field 'txt_note'");
    target.txt_note = finder.castView(view, R.id.txt_note, "field 'txt_note'");
    view = finder.findRequiredView(source, R.id.lay_bottom, "field 'lay_bottom'");
    target.lay_bottom = finder.castView(view, R.id.lay_bottom, "field 'lay_bottom'");
    view = finder.findRequiredView(source, R.id.layContianer, "field 'layContianer'");
    target.layContianer = finder.castView(view, R.id.layContianer, "field 'layContianer'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to these views once they are unbound.
    target.topBarView = null;
    target.iv_status = null;
    target.txt_status = null;
    target.iv_edit_note = null;
    target.txt_note = null;
    target.lay_bottom = null;
    target.layContianer = null;
  }
}
