/*
 * Copies nine views from an inflated PaymentScheduleTaskActivity layout into the activity's
 * fields, looking each up by resource id and casting it to the field's widget type. unbind clears
 * the same nine fields. The two methods must always name the same fields, so a view added to one
 * needs adding to the other.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.view.ActivityTopBarView;

/**
 * Typed on any subclass of the activity, so one binder serves them all. It writes the fields
 * directly, which works because they are package-private and this binder sits in the same package.
 */
public class PaymentScheduleTaskActivity$$ViewBinder<T extends PaymentScheduleTaskActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, which fails with the quoted field name when the
   * id is missing from the inflated layout. This runs from ButterKnife.bind in loadXml, before
   * any field is used.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comm_topbarview, "field 'topBarView'");
    // The cast throws ClassCastException if the id points at a view of a different type, e.g. a
    // plain View under comm_topbarview.
    target.topBarView = (ActivityTopBarView) view;
    view = finder.findRequiredView(source, R.id.relayout_paid_total, "field 'paidTotalRelativeLayout'");
    target.paidTotalRelativeLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.textView_paid_total, "field 'paidTotalTextView'");
    target.paidTotalTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.navigation_paid_total, "field 'paidTotalImageView'");
    target.paidTotalImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.textView_balance_amount, "field 'balanceAmountTextView'");
    target.balanceAmountTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.relayout_assign, "field 'assignRelativeLayout'");
    target.assignRelativeLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.textView_assign, "field 'assignTextView'");
    target.assignTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.relayout_due_at, "field 'dueAtRelativeLayout'");
    target.dueAtRelativeLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.textView_due_at, "field 'dueAtTextView'");
    target.dueAtTextView = (TextView) view;
  }

  /**
   * Drops every view reference so the activity no longer holds the bound views after unbinding.
   */
  @Override public void unbind(T target) {
    target.topBarView = null;
    target.paidTotalRelativeLayout = null;
    target.paidTotalTextView = null;
    target.paidTotalImageView = null;
    target.balanceAmountTextView = null;
    target.assignRelativeLayout = null;
    target.assignTextView = null;
    target.dueAtRelativeLayout = null;
    target.dueAtTextView = null;
  }
}
