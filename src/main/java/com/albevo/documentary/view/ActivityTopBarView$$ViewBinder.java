/*
 * Binds the four @Bind fields of ActivityTopBarView to views found by id under source, and clears
 * them in unbind. findRequiredView fails with an error naming the field when an id is absent, so
 * the layout must contain all four.
 */
package com.albevo.documentary.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class ActivityTopBarView$$ViewBinder<T extends ActivityTopBarView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is used only in the error raised when the view is absent.
    view = finder.findRequiredView(source, R.id.relayout_bar, "field 'relativeLayoutBar'");
    target.relativeLayoutBar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.image_left, "field 'imageViewLeft'");
    target.imageViewLeft = (ImageView) view;
    view = finder.findRequiredView(source, R.id.text_title, "field 'textViewTitle'");
    target.textViewTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_tips, "field 'textViewTips'");
    target.textViewTips = (TextView) view;
  }

  @Override public void unbind(T target) {
    // After unbind these fields are null, so any later use of them throws NullPointerException.
    target.relativeLayoutBar = null;
    target.imageViewLeft = null;
    target.textViewTitle = null;
    target.textViewTips = null;
  }
}
