/*
 * Fills an AddContactActivity's top bar and seven InformationEditView fields from its view tree,
 * and unbind nulls each of them again.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.common.view.InformationEditView;
import com.albevo.documentary.view.TopBarView;

public class AddContactActivity_ViewBinding implements Unbinder {
    private AddContactActivity target;

    public AddContactActivity_ViewBinding(AddContactActivity target) {
        // Searches the window's whole decor view, so the activity's layout must be set before this
        // runs or the lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public AddContactActivity_ViewBinding(AddContactActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the
        // requested class. A layout without any one of these ids therefore fails here rather than
        // later with a null field, and the description string names the field in that error.
        target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
        target.contactView = Utils.findRequiredViewAsType(source, R.id.iev_contact, "field 'contactView'", InformationEditView.class);
        target.dutyView = Utils.findRequiredViewAsType(source, R.id.iev_duty, "field 'dutyView'", InformationEditView.class);
        target.telphoneView = Utils.findRequiredViewAsType(source, R.id.iev_telphone, "field 'telphoneView'", InformationEditView.class);
        target.phoneView = Utils.findRequiredViewAsType(source, R.id.iev_phone, "field 'phoneView'", InformationEditView.class);
        target.emailView = Utils.findRequiredViewAsType(source, R.id.iev_email, "field 'emailView'", InformationEditView.class);
        target.faxView = Utils.findRequiredViewAsType(source, R.id.iev_fax, "field 'faxView'", InformationEditView.class);
        target.receiveAddressView = Utils.findRequiredViewAsType(source, R.id.iev_receive_address, "field 'receiveAddressView'", InformationEditView.class);
    }

    /**
     * No listeners were set, so unbinding only has to drop the view references held by the
     * activity and by the binder.
     */
    @Override
    public void unbind() {
        AddContactActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
