/*
 * Shows the payment methods passed in through the starting Intent and returns the one the user
 * taps. init reads the list and the current choice from serializable extras and gives both to a
 * CustomFieldsAdapter. A click posts a PaymentMethodEvent on the default EventBus and closes the
 * screen. The choice reaches subscribers of that event, not a setResult.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.albevo.documentary.R;
import com.albevo.documentary.adapter.CustomFieldsAdapter;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.entity.ConditionLastEntity;
import com.albevo.documentary.event.PaymentMethodEvent;
import com.albevo.documentary.view.ScrollListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择付款方式
 */
public class SelectPaymentMethodActivity extends BaseActivity {
    private List<ConditionLastEntity> settlementTypeList;
    private ConditionLastEntity paymentMethod;//详情里面的付款方式
    private CustomFieldsAdapter adapter;
    @Bind(R.id.list_view)
    ScrollListView listView;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_select_payment_method);
    }

    @Override
    public void init() {
        settlementTypeList = (List<ConditionLastEntity>) getIntent().getSerializableExtra("settlementTypeList");
        paymentMethod = (ConditionLastEntity) getIntent().getSerializableExtra("paymentMethod");

        adapter = new CustomFieldsAdapter(this);
        // The method already chosen on the detail screen is handed to the adapter. It is null when
        // that extra is absent.
        adapter.setCustomFieldsEntity(paymentMethod);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's entity is read back from the adapter, so the rows must hold
                // ConditionLastEntity objects.
                ConditionLastEntity paymentMethodEntity = (ConditionLastEntity) parent.getItemAtPosition(position);
                EventBus.getDefault().post(new PaymentMethodEvent(paymentMethodEntity));
                finish();
            }
        });
        // When the list extra is missing, setList is skipped and the adapter gets no list from
        // this screen.
        if (settlementTypeList != null) {
            adapter.setList(settlementTypeList);
        }
    }
}
