/*
 * Binds an AddCustomerActivity's form. The top bar, InformationEditView text inputs for customer,
 * remark and contact details, and two InformationSelectView rows go into its fields. Clicks on
 * those rows call customerBelongs and paymentMethod on the activity. Each select row is looked up
 * once, cast for its field and kept in viewSource or viewSource1 so unbind can detach its
 * listener. Unbind first nulls target, then the thirteen activity fields, then the two listeners.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.common.view.InformationEditView;
import com.albevo.documentary.common.view.InformationSelectView;
import com.albevo.documentary.view.TopBarView;

public class AddCustomerActivity_ViewBinding implements Unbinder {
    private AddCustomerActivity target;

    /**
     * Holds the customer-belongs row, while viewSource1 holds the payment method row; both exist
     * so unbind can still reach the views after the activity's fields are nulled.
     */
    private View viewSource;
    private View viewSource1;

    public AddCustomerActivity_ViewBinding(AddCustomerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous click listeners capture it. They call the activity
     * directly rather than through this.target, so they keep working, and keep the activity
     * referenced, until unbind removes them.
     */
    public AddCustomerActivity_ViewBinding(final AddCustomerActivity target, View source) {
        this.target = target;

        target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
        target.customerNameView = Utils.findRequiredViewAsType(source, R.id.iev_customer_name, "field 'customerNameView'", InformationEditView.class);
        target.customerAddressView = Utils.findRequiredViewAsType(source, R.id.iev_customer_address, "field 'customerAddressView'", InformationEditView.class);
        View view;
        // The description names both the field and the method and appears in the exception if the
        // id is absent.
        view = Utils.findRequiredView(source, R.id.isv_customer_belongs, "field 'customerBelongsView' and method 'customerBelongs'");
        target.customerBelongsView = Utils.castView(view, R.id.isv_customer_belongs, "field 'customerBelongsView'", InformationSelectView.class);
        viewSource = view;
        // Clicks call customerBelongs with no argument; the clicked view is dropped because this
        // handler serves one row only.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.customerBelongs();
            }
        });
        // Reusing the local variable loses nothing, since the earlier row stays reachable through
        // viewSource.
        view = Utils.findRequiredView(source, R.id.isv_payment_method, "field 'paymentMethodView' and method 'paymentMethod'");
        target.paymentMethodView = Utils.castView(view, R.id.isv_payment_method, "field 'paymentMethodView'", InformationSelectView.class);
        viewSource1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.paymentMethod();
            }
        });
        target.remarkView = Utils.findRequiredViewAsType(source, R.id.iev_remark, "field 'remarkView'", InformationEditView.class);
        target.contactView = Utils.findRequiredViewAsType(source, R.id.iev_contact, "field 'contactView'", InformationEditView.class);
        target.dutyView = Utils.findRequiredViewAsType(source, R.id.iev_duty, "field 'dutyView'", InformationEditView.class);
        target.telphoneView = Utils.findRequiredViewAsType(source, R.id.iev_telphone, "field 'telphoneView'", InformationEditView.class);
        target.phoneView = Utils.findRequiredViewAsType(source, R.id.iev_phone, "field 'phoneView'", InformationEditView.class);
        target.emailView = Utils.findRequiredViewAsType(source, R.id.iev_email, "field 'emailView'", InformationEditView.class);
        target.faxView = Utils.findRequiredViewAsType(source, R.id.iev_fax, "field 'faxView'", InformationEditView.class);
        target.receiveAddressView = Utils.findRequiredViewAsType(source, R.id.iev_receive_address, "field 'receiveAddressView'", InformationEditView.class);
    }

    @Override
    public void unbind() {
        AddCustomerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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

        // Listener removal comes after the fields are cleared and uses the binder's own view
        // references, which is why those were kept.
        viewSource.setOnClickListener(null);
        viewSource = null;
        viewSource1.setOnClickListener(null);
        viewSource1 = null;
    }
}
