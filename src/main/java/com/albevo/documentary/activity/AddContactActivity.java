/*
 * Form that adds a contact to the customer whose id arrives in the "customerId" extra. Saving
 * validates the name and the optional email, then sends every field to
 * CustomersServiceImp.addContact as a flat string map. On success it posts the new ContactEntity
 * and a FinishActivityEvent over EventBus before closing itself.
 */
package com.albevo.documentary.activity;

import butterknife.Bind;

import com.albevo.documentary.APIService.CustomersServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.common.T;
import com.albevo.documentary.common.view.InformationEditView;
import com.albevo.documentary.entity.ContactEntity;
import com.albevo.documentary.event.FinishActivityEvent;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.CommonUtils;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.TopBarView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 *客户详情-添加联系人
 */

public class AddContactActivity extends BaseActivity{

    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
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
     * Taken once from the intent; if the extra is absent it stays null and goes into the request
     * map as null.
     */
    private String customerId;
    private SubscriberOnNextListener<ContactEntity> nextListener;


    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_add_contact);
    }

    @Override
    public void init() {
        customerId = getIntent().getStringExtra("customerId");
        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {
                // Name is the only required field; email may be left empty but, when filled, must
                // pass CommonUtils.checkEmail.
                if(StringUtils.strIsEmpty(contactView.getValue())){
                    T.showShort(AddContactActivity.this,"请输入姓名");
                }else if(!StringUtils.strIsEmpty(emailView.getValue()) && !CommonUtils.checkEmail(emailView.getValue())){
                    T.showShort(AddContactActivity.this,"请输入正确的邮箱");
                }else {
                    // Every field is put into the map even when empty, so the request always
                    // carries all eight keys.
                    Map<String,String> options = new HashMap<String, String>();
                    options.put("customer_id",customerId);
                    options.put("name",contactView.getValue());
                    options.put("job",dutyView.getValue());
                    // phoneView supplies the "mobile" key and telphoneView the "phone" key.
                    options.put("mobile",phoneView.getValue());
                    options.put("phone",telphoneView.getValue());
                    options.put("email",emailView.getValue());
                    options.put("fax",faxView.getValue());
                    options.put("delivery_address",receiveAddressView.getValue());
                    // A new listener replaces the field on each valid save; it runs only once the
                    // request succeeds.
                    nextListener = new SubscriberOnNextListener<ContactEntity>() {
                        @Override
                        public void onNext(ContactEntity contactEntity) {
                            EventBus.getDefault().post(contactEntity);
                            // Both events are posted before finish(), the contact first.
                            EventBus.getDefault().post(new FinishActivityEvent(true));
                            finish();
                        }
                    };
                    // ProgressSubscriber wraps the listener with this activity as its context; a
                    // failed request never reaches onNext, so the form stays open.
                    CustomersServiceImp.getInstance().addContact(new ProgressSubscriber<ContactEntity>(nextListener,AddContactActivity.this),options);
                }
            }
        });
    }
}
