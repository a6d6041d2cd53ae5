/*
 * Shows a fixed list of options passed in by the caller and posts the tapped option, wrapped in a
 * CustomerBelongsEvent, before closing. Nothing is fetched from a server; both the list and the
 * current choice come from intent extras read in init.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.albevo.documentary.R;
import com.albevo.documentary.adapter.CustomFieldsAdapter;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.entity.ConditionLastEntity;
import com.albevo.documentary.event.CustomerBelongsEvent;
import com.albevo.documentary.view.ScrollListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectCustomerBelongsActivity extends BaseActivity {
    @Bind(R.id.list_view) ScrollListView listView;
    private CustomFieldsAdapter adapter;
    private ConditionLastEntity customerBelongs;
    private List<ConditionLastEntity> customerTypeList;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_select_customer_attribution);
    }

    @Override
    public void init() {
        // The unchecked cast relies on the caller having stored a List of ConditionLastEntity
        // under this key; without the extra the list stays null.
        customerTypeList = (List<ConditionLastEntity>) getIntent().getSerializableExtra("customerTypeList");
        customerBelongs = (ConditionLastEntity) getIntent().getSerializableExtra("customerBelongs");
        adapter = new CustomFieldsAdapter(this);
        adapter.setCustomFieldsEntity(customerBelongs);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConditionLastEntity bean = (ConditionLastEntity) parent.getItemAtPosition(position);
                EventBus.getDefault().post(new CustomerBelongsEvent(bean));
                finish();
            }
        });
        // With no list passed the adapter is never filled, so the screen shows no rows.
        if (customerTypeList != null) {
            adapter.setList(customerTypeList);
        }
    }
}
