/*
 * Collects a new customer's details and submits them to the customers service. On setup it
 * requests settlement options, keeps the customer-type and settlement-type lists, and preselects
 * the first entry of each. Tapping either select row starts a selection activity with the list and
 * current choice, and the onEvent overloads accept a new choice from posted CustomerBelongsEvent
 * or PaymentMethodEvent objects. The top bar's right action validates the form and sends a map of
 * twelve fields; on success it posts a FinishActivityEvent and the created CustomerEntity, then
 * closes. EventBus registration in loadLayout is paired with unregistration in onDestroy.
 */
package com.albevo.documentary.activity;

import android.content.Intent;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevo.documentary.APIService.CustomersServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.common.T;
import com.albevo.documentary.common.view.InformationEditView;
import com.albevo.documentary.common.view.InformationSelectView;
import com.albevo.documentary.entity.ConditionLastEntity;
import com.albevo.documentary.entity.CustomerEntity;
import com.albevo.documentary.entity.SettlementEntity;
import com.albevo.documentary.event.CustomerBelongsEvent;
import com.albevo.documentary.event.FinishActivityEvent;
import com.albevo.documentary.event.PaymentMethodEvent;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.CommonUtils;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.TopBarView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddCustomerActivity extends BaseActivity {
    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.iev_customer_name)
    InformationEditView customerNameView;
    @Bind(R.id.iev_customer_address)
    InformationEditView customerAddressView;
    @Bind(R.id.isv_customer_belongs)
    InformationSelectView customerBelongsView;
    @Bind(R.id.isv_payment_method)
    InformationSelectView paymentMethodView;
    @Bind(R.id.iev_remark)
    InformationEditView remarkView;
    @Bind(R.id.iev_contact)
    InformationEditView contactView;
    @Bind(R.id.iev_duty)
    InformationEditView dutyView;
    @Bind(R.id.iev_telphone)
    InformationEditView telphoneView;
    @Bind(R.id.iev_phone)
    InformationEditView phoneView;
    @Bind(R.id.iev_email)
    InformationEditView emailView;
    @Bind(R.id.iev_fax)
    InformationEditView faxView;
    @Bind(R.id.iev_receive_address)
    InformationEditView receiveAddressView;

    /**
     * Current choices sent as customer_type and settlement_type; null until the settlement
     * response or an event sets them, in which case an empty string is sent instead.
     */
    private ConditionLastEntity customerBelongs;
    private ConditionLastEntity paymentMethod;
    /**
     * Option lists from the settlement response, handed to the selection activities; null until
     * that response arrives.
     */
    private List<ConditionLastEntity> customerTypeList;
    private List<ConditionLastEntity> settlementTypeList;
    private SubscriberOnNextListener<SettlementEntity> nextListener;
    /**
     * Replaced with a new listener on every submission attempt that passes validation.
     */
    private SubscriberOnNextListener<CustomerEntity> nextListener1;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_add_customer);
        // Registration needs at least one @Subscribe method, which the two onEvent overloads
        // provide; it lasts until onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void init() {
        nextListener = new SubscriberOnNextListener<SettlementEntity>() {
            @Override
            public void onNext(SettlementEntity settlementEntity) {
                customerTypeList = settlementEntity.customer_type;
                settlementTypeList = settlementEntity.settlement_type;
                // A null or empty list leaves the selection null and the view's content untouched;
                // otherwise the first entry becomes the default, e.g. a list of three types
                // preselects index 0.
                if (customerTypeList != null && customerTypeList.size() > 0) {
                    customerBelongs = settlementEntity.customer_type.get(0);
                    customerBelongsView.setContent(customerBelongs.label);
                }
                if (settlementTypeList != null && settlementTypeList.size() > 0) {
                    paymentMethod = settlementEntity.settlement_type.get(0);
                    paymentMethodView.setContent(paymentMethod.label);
                }
            }
        };
        // The request goes through a ProgressSubscriber tied to this activity with nextListener
        // handling the result; setListener is attached without waiting for it, so a submit before
        // the response sends empty type values.
        CustomersServiceImp.getInstance().getSettlement(new ProgressSubscriber<SettlementEntity>(nextListener, AddCustomerActivity.this));
        setListener();
    }

    @OnClick(R.id.isv_customer_belongs)
    public void customerBelongs() {
        Intent intent = new Intent(AddCustomerActivity.this, SelectCustomerBelongsActivity.class);
        // Sends the whole option list and the current choice; both extras are null until the
        // settlement response arrives.
        intent.putExtra("customerTypeList", (Serializable) customerTypeList);
        intent.putExtra("customerBelongs", customerBelongs);
        startActivity(intent);
    }

    @OnClick(R.id.isv_payment_method)
    public void paymentMethod() {
        Intent intent = new Intent(AddCustomerActivity.this, SelectPaymentMethodActivity.class);
        // Mirrors customerBelongs with the settlement-type list and payment choice under their own
        // extra keys.
        intent.putExtra("settlementTypeList", (Serializable) settlementTypeList);
        intent.putExtra("paymentMethod", paymentMethod);
        startActivity(intent);
    }

    public void setListener() {
        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {
                // Validation stops at the first failure, in this order: customer name, then the
                // contact rule, then email format; address and remark are never required.
                if (StringUtils.strIsEmpty(customerNameView.getValue())) {
                    T.showShort(AddCustomerActivity.this, "请输入客户名称");
                    return;
                }
                // A contact name is required as soon as any contact detail is filled in
                if (StringUtils.strIsEmpty(dutyView.getValue()) && StringUtils.strIsEmpty(telphoneView.getValue()) && StringUtils.strIsEmpty(phoneView.getValue()) && StringUtils.strIsEmpty(emailView.getValue())
                        && StringUtils.strIsEmpty(faxView.getValue()) && StringUtils.strIsEmpty(receiveAddressView.getValue()) || !StringUtils.strIsEmpty(contactView.getValue())) {
                    // The condition above reads as (all six contact details empty) OR (contact
                    // name given), since && binds tighter than ||; address and remark are not
                    // counted. E.g. name and the phone view filled but no contact name makes both
                    // sides false and falls to the contact prompt, while a name alone with
                    // everything else blank passes.
                    if (!StringUtils.strIsEmpty(emailView.getValue())) {
                        // Email format is checked only when an email was entered; a blank email
                        // skips the check and goes to the submission branch below.
                        if (CommonUtils.checkEmail(emailView.getValue())) {
                            // Each view's getValue result is sent under these keys, blank or not.
                            Map<String, String> options = new HashMap<String, String>();
                            options.put("name", customerNameView.getValue());
                            options.put("address", customerAddressView.getValue());
                            options.put("customer_type", customerBelongs == null ? "" : customerBelongs.value);
                            options.put("settlement_type", paymentMethod == null ? "" : paymentMethod.value);
                            options.put("description", remarkView.getValue());
                            options.put("contact_name", contactView.getValue());
                            options.put("job", dutyView.getValue());
                            options.put("phone", telphoneView.getValue());
                            options.put("mobile", phoneView.getValue());
                            options.put("email", emailView.getValue());
                            options.put("fax", faxView.getValue());
                            options.put("delivery_address", receiveAddressView.getValue());
                            nextListener1 = new SubscriberOnNextListener<CustomerEntity>() {
                                @Override
                                public void onNext(CustomerEntity customerEntity) {
                                    // Posted before the CustomerEntity and before finish, so any
                                    // subscriber receives the finish request first.
                                    EventBus.getDefault().post(new FinishActivityEvent(true));
                                    EventBus.getDefault().post(customerEntity);
                                    AddCustomerActivity.this.finish();
                                }
                            };
                            CustomersServiceImp.getInstance().addCustomers(new ProgressSubscriber<CustomerEntity>(nextListener1, AddCustomerActivity.this), options);
                        } else {
                            T.showShort(AddCustomerActivity.this, "请输入正确的邮箱");
                        }
                    } else {
                        // Same twelve-key map and success handling as the email branch, sent
                        // without an email check because the email is blank.
                        Map<String, String> options = new HashMap<String, String>();
                        options.put("name", customerNameView.getValue());
                        options.put("address", customerAddressView.getValue());
                        options.put("customer_type", customerBelongs == null ? "" : customerBelongs.value);
                        options.put("settlement_type", paymentMethod == null ? "" : paymentMethod.value);
                        options.put("description", remarkView.getValue());
                        options.put("contact_name", contactView.getValue());
                        options.put("job", dutyView.getValue());
                        options.put("phone", telphoneView.getValue());
                        options.put("mobile", phoneView.getValue());
                        options.put("email", emailView.getValue());
                        options.put("fax", faxView.getValue());
                        options.put("delivery_address", receiveAddressView.getValue());
                        nextListener1 = new SubscriberOnNextListener<CustomerEntity>() {
                            @Override
                            public void onNext(CustomerEntity customerEntity) {
                                EventBus.getDefault().post(new FinishActivityEvent(true));
                                EventBus.getDefault().post(customerEntity);
                                AddCustomerActivity.this.finish();
                            }
                        };
                        CustomersServiceImp.getInstance().addCustomers(new ProgressSubscriber<CustomerEntity>(nextListener1, AddCustomerActivity.this), options);
                    }
                } else {
                    T.showShort(AddCustomerActivity.this, "请输入联系人");
                }
            }
        });
    }

    @Subscribe
    public void onEvent(CustomerBelongsEvent event) {
        // A null event or null choice is ignored, keeping the previous selection and label.
        if (event != null && event.getCustomerBelongs() != null) {
            customerBelongs = event.getCustomerBelongs();
            customerBelongsView.setContent(customerBelongs.label);
        }
    }

    @Subscribe
    public void onEvent(PaymentMethodEvent event) {
        // Same guard for the payment choice; the new value replaces paymentMethod and is what the
        // next submission sends as settlement_type.
        if (event != null && event.getPaymentMethod() != null) {
            paymentMethod = event.getPaymentMethod();
            paymentMethodView.setContent(paymentMethod.label);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to the destroyed activity and drops EventBus's
        // reference to it.
        EventBus.getDefault().unregister(this);
    }
}
