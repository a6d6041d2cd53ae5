/*
 * Binds the follow-up writing screen. The top bar, label, text editor and image container are
 * stored on a WriteFollowUpActivity. The add-image view and two information-select views are also
 * kept here, so their debounced clicks reach addImageView, relatedTasks and remindMens. unbind
 * clears the activity's fields, then detaches each click listener through the kept references.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.common.view.InformationSelectView;
import com.albevo.documentary.common.view.UpLoadImageView;
import com.albevo.documentary.view.TopBarView;

public class WriteFollowUpActivity_ViewBinding implements Unbinder {
  private WriteFollowUpActivity target;

  /**
   * The three clickable views, held only so unbind can remove their listeners.
   */
  private View view7f09015d;

  private View view7f090151;

  private View view7f090152;

  public WriteFollowUpActivity_ViewBinding(WriteFollowUpActivity target) {
    // Searching from the decor view requires the activity's content to be set; otherwise each
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the click listeners can capture it; they keep the activity reachable until
   * unbind clears them.
   */
  public WriteFollowUpActivity_ViewBinding(final WriteFollowUpActivity target, View source) {
    this.target = target;

    View view;
    target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
    target.labelView = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'labelView'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_follow_up, "field 'mEditText'", EditText.class);
    target.imagesLayout = Utils.findRequiredViewAsType(source, R.id.ll_images, "field 'imagesLayout'", LinearLayout.class);
    // One lookup serves both the field and the click source. castView throws if the view is not an
    // UpLoadImageView.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'addImageView' and method 'addImageView'");
    target.addImageView = Utils.castView(view, R.id.iv_add, "field 'addImageView'", UpLoadImageView.class);
    view7f09015d = view;
    // Debounced, so a second click arriving before the main thread re-enables clicks is ignored
    // and addImageView runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addImageView();
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_related_tasks, "field 'relatedTasksView' and method 'relatedTasks'");
    target.relatedTasksView = Utils.castView(view, R.id.isv_related_tasks, "field 'relatedTasksView'", InformationSelectView.class);
    view7f090151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.relatedTasks();
      }
    });
    view = Utils.findRequiredView(source, R.id.isv_remind_men, "field 'remindMenView' and method 'remindMens'");
    target.remindMenView = Utils.castView(view, R.id.isv_remind_men, "field 'remindMenView'", InformationSelectView.class);
    view7f090152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.remindMens();
      }
    });
  }

  @Override
  public void unbind() {
    WriteFollowUpActivity target = this.target;
    // Throws on a repeated unbind, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarView = null;
    target.labelView = null;
    target.mEditText = null;
    target.imagesLayout = null;
    target.addImageView = null;
    target.relatedTasksView = null;
    target.remindMenView = null;

    // Uses the kept references to detach the listeners, because the activity's fields pointing to
    // these views were cleared above.
    view7f09015d.setOnClickListener(null);
    view7f09015d = null;
    view7f090151.setOnClickListener(null);
    view7f090151 = null;
    view7f090152.setOnClickListener(null);
    view7f090152 = null;
  }
}
