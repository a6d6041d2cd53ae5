/*
 * Connects AddContactActivity to its layout through ButterKnife. bind looks up the top bar and
 * seven edit views by id and casts each into the activity field of the same role; unbind sets all
 * eight back to null. No click listeners are attached here, because the save action is wired in
 * the activity through the top bar callback.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class AddContactActivity$$ViewBinder<T extends AddContactActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks the id, so a
    // missing view surfaces at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.iev_contact, "field 'contactView'");
    target.contactView = finder.castView(view, R.id.iev_contact, "field 'contactView'");
    view = finder.findRequiredView(source, R.id.iev_duty, "field 'dutyView'");
    target.dutyView = finder.castView(view, R.id.iev_duty, "field 'dutyView'");
    view = finder.findRequiredView(source, R.id.iev_telphone, "field 'telphoneView'");
    target.telphoneView = finder.castView(view, R.id.iev_telphone, "field 'telphoneView'");
    view = finder.findRequiredView(source, R.id.iev_phone, "field 'phoneView'");
    target.phoneView = finder.castView(view, R.id.iev_phone, "field 'phoneView'");
    view = finder.findRequiredView(source, R.id.iev_email, "field 'emailView'");
    target.emailView = finder.castView(view, R.id.iev_email, "field 'emailView'");
    view = finder.findRequiredView(source, R.id.iev_fax, "field 'faxView'");
    target.faxView = finder.castView(view, R.id.iev_fax, "field 'faxView'");
    view = finder.findRequiredView(source, R.id.iev_receive_address, "field 'receiveAddressView'");
    target.receiveAddressView = finder.castView(view, R.id.iev_receive_address, "field 'receiveAddressView'");
  }

  @Override public void unbind(T target) {
    target.topBarView = null;
    target.contactView = null;
    target.dutyView = null;
    target.telphoneView = null;
    target.phoneView = null;
    target.emailView = null;
    target.faxView = null;
    target.receiveAddressView = null;
  }
}
