/*
 * Wires the add-customer screen's views into an AddCustomerActivity in the ButterKnife binder
 * form: bind looks up each view by id in source through the finder, casts it to its declared type
 * and stores it in the matching target field, and unbind clears those fields again. The two select
 * rows also get click listeners that call the target's customerBelongs and paymentMethod handlers,
 * so bind must run before any of those fields or handlers are used.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevo.documentary.R;
import com.albevo.documentary.common.view.InformationEditView;
import com.albevo.documentary.common.view.InformationSelectView;
import com.albevo.documentary.view.TopBarView;

/**
 * T is bounded by AddCustomerActivity so each assignment below type-checks against that class's
 * package-visible fields; a subclass instance binds the same views.
 */
public class AddCustomerActivity$$ViewBinder<T extends AddCustomerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, and the quoted description names the
    // field in that error; castView reports a wrong view type with the same text, so every binding
    // here is mandatory.
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.<TopBarView>castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.iev_customer_name, "field 'customerNameView'");
    target.customerNameView = finder.<InformationEditView>castView(view, R.id.iev_customer_name, "field 'customerNameView'");
    view = finder.findRequiredView(source, R.id.iev_customer_address, "field 'customerAddressView'");
    target.customerAddressView = finder.<InformationEditView>castView(view, R.id.iev_customer_address, "field 'customerAddressView'");
    // The description names both a field and a method because this one view is stored in
    // customerBelongsView and is also the click source for customerBelongs.
    view = finder.findRequiredView(source, R.id.isv_customer_belongs, "field 'customerBelongsView' and method 'customerBelongs'");
    target.customerBelongsView = finder.<InformationSelectView>castView(view, R.id.isv_customer_belongs, "field 'customerBelongsView'");
    // DebouncingOnClickListener lets a burst of rapid taps through as a single doClick, so the
    // handler is not called twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customerBelongs();
      }
    });
    view = finder.findRequiredView(source, R.id.isv_payment_method, "field 'paymentMethodView' and method 'paymentMethod'");
    target.paymentMethodView = finder.<InformationSelectView>castView(view, R.id.isv_payment_method, "field 'paymentMethodView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.paymentMethod();
      }
    });
    view = finder.findRequiredView(source, R.id.iev_remark, "field 'remarkView'");
    target.remarkView = finder.<InformationEditView>castView(view, R.id.iev_remark, "field 'remarkView'");
    view = finder.findRequiredView(source, R.id.iev_contact, "field 'contactView'");
    target.contactView = finder.<InformationEditView>castView(view, R.id.iev_contact, "field 'contactView'");
    view = finder.findRequiredView(source, R.id.iev_duty, "field 'dutyView'");
    target.dutyView = finder.<InformationEditView>castView(view, R.id.iev_duty, "field 'dutyView'");
    view = finder.findRequiredView(source, R.id.iev_telphone, "field 'telphoneView'");
    target.telphoneView = finder.<InformationEditView>castView(view, R.id.iev_telphone, "field 'telphoneView'");
    view = finder.findRequiredView(source, R.id.iev_phone, "field 'phoneView'");
    target.phoneView = finder.<InformationEditView>castView(view, R.id.iev_phone, "field 'phoneView'");
    view = finder.findRequiredView(source, R.id.iev_email, "field 'emailView'");
    target.emailView = finder.<InformationEditView>castView(view, R.id.iev_email, "field 'emailView'");
    view = finder.findRequiredView(source, R.id.iev_fax, "field 'faxView'");
    target.faxView = finder.<InformationEditView>castView(view, R.id.iev_fax, "field 'faxView'");
    view = finder.findRequiredView(source, R.id.iev_receive_address, "field 'receiveAddressView'");
    target.receiveAddressView = finder.<InformationEditView>castView(view, R.id.iev_receive_address, "field 'receiveAddressView'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on their views and still
    // reference target.
    target.topBarView = null;
    target.customerNameView = null;
    target.customerAddressView = null;
    target.customerBelongsView = null;
    target.paymentMethodView = null;
    target.remarkView = null;
    target.contactView = null;
    target.dutyView = null;
    target.telphoneView = null;
    target.phoneView = null;
    target.emailView = null;
    target.faxView = null;
    target.receiveAddressView = null;
  }
}
