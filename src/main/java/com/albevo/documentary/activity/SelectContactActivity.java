/*
 * Shows a paged list of contacts for one customer and hands the tapped contact back through
 * EventBus before closing. init wires the list, adapter and top-bar callback, and builds the
 * listener that requestDatas passes to the contact service with customerId and mPage. Each
 * response replaces or extends contactList, sets mIsMore from the pagination data, toggles the
 * new-contact button from can_new and sends PULL_TO_REFRESH_COMPLETE to the handler.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.albevo.documentary.APIService.OrdersServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.SelectContactAdapter;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.BaseListActivity;
import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.ContactEntity;
import com.albevo.documentary.entity.PaginateMetaEntity;
import com.albevo.documentary.event.FinishActivityEvent;
import com.albevo.documentary.event.RightChangeEvent;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.PullListActivityHandler;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectContactActivity extends BaseListActivity {
    @Bind(R.id.top_bar_view) TopBarView topBarView;
    @Bind(R.id.pull_list_view) PullToRefreshListView listView;
    private SelectContactAdapter adapter;
    /**
     * Contacts gathered across pages; on page 1 this is the response's own list object, and later
     * pages are appended into it.
     */
    private List<ContactEntity> contactList;
    private ContactEntity contactEntity;
    private PullListActivityHandler mHandler;
    private SubscriberNextErrorListener<CommonDataEntity<List<ContactEntity>>> nextErrorListener;
    private String customerId;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_select_taking_delivery_person);
        // Registration here pairs with unregistration in onDestroy, so both @Subscribe methods get
        // events while the activity lives.
        EventBus.getDefault().register(this);
    }

    @Override
    public void init() {
        contactEntity = (ContactEntity) getIntent().getSerializableExtra("contactEntity");
        customerId = getIntent().getStringExtra("customerId");
        topBarView.setRightTextViewVisibility(View.GONE);
        topBarView.setRightTextViewEnabled(false);
        mHandler = new PullListActivityHandler(this, listView);
        mHandler.setEmptyViewContent("还没有任何联系人");
        listView.setPullRefreshEnabled(false);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        listView.setDriverLine();
        adapter = new SelectContactAdapter(this);
        adapter.setContactEntity(contactEntity);
        listView.setAdapter(adapter);
        listView.doPullRefreshing(true, DELAY_MILLIS);
        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {
                //新建联系人
                Intent intent = new Intent(SelectContactActivity.this, AddContactActivity.class);
                intent.putExtra("customerId", customerId);
                startActivity(intent);
            }
        });
        //选择联系人
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContactEntity bean = (ContactEntity) parent.getItemAtPosition(position);
                // The ContactEntity itself is the event, so any subscriber for that type receives
                // it, and the screen closes right after.
                EventBus.getDefault().post(bean);
                finish();
            }
        });
        nextErrorListener = new SubscriberNextErrorListener<CommonDataEntity<List<ContactEntity>>>() {
            @Override
            public void onNext(CommonDataEntity<List<ContactEntity>> dataBean) {
                if (dataBean != null) {
                    if (dataBean.can_new) {//有权限
                        topBarView.setRightTextViewVisibility(View.VISIBLE);
                        topBarView.setRightTextViewEnabled(true);
                    } else {//没权限
                        topBarView.setRightTextViewVisibility(View.GONE);
                        topBarView.setRightTextViewEnabled(false);
                    }
                    // Page 1 replaces the list, a later page with no list yet adopts the response,
                    // and otherwise the page is appended; a null object_t on a later page changes
                    // nothing.
                    if (mPage == 1) {
                        contactList = dataBean.object_t;
                    } else if (contactList == null) {
                        contactList = dataBean.object_t;
                    } else if (dataBean.object_t != null) {
                        contactList.addAll(dataBean.object_t);
                    }
                    PaginateMetaEntity pagination = dataBean.paginate_meta;
                    // More pages remain only while total_pages exceeds current_page: with 3 total,
                    // current 2 gives 1 and true, current 3 gives 0 and false.
                    mIsMore = pagination.total_pages - pagination.current_page <= 0 ? false : true;
                } else {
                    mIsMore = false;
                }
                // Covers both a null list and an empty one; either way the empty-view text set in
                // init is shown.
                if (contactList == null || contactList.size() == 0) {
                    if (contactList != null) {
                        contactList.clear();
                    }
                    mHandler.setEmptyViewVisible(View.VISIBLE);
                } else {
                    mHandler.setEmptyViewVisible(View.GONE);
                }
                adapter.setList(contactList);
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }

            @Override
            public void onError() {
                // A failed load steps mPage back by one, e.g. 3 to 2, while page 1 stays at 1; the
                // empty view appears even if earlier rows remain.
                if (mPage > 1) mPage--;
                mHandler.setEmptyViewVisible(View.VISIBLE);
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }
        };
    }

    @Override
    public void requestDatas() {
        // Asks for the contacts of customerId on page mPage; the result reaches nextErrorListener.
        OrdersServiceImp.getInstance().chooseContact(new NoProgressSubscriber<>(nextErrorListener, this), customerId, mPage);
    }

    @Subscribe
    public void onEvent(RightChangeEvent event) {
        if (event != null && event.isFresh()) {
            // The right icon is enabled only when createCustomerPopedom is exactly "1"; any other
            // value disables it.
            if (!StringUtils.strIsEmpty(AppConfig.createCustomerPopedom) &&
                    AppConfig.createCustomerPopedom.equals("1")) {
                topBarView.setRightIconEnabled(true);
            } else {
                topBarView.setRightIconEnabled(false);
            }
        }
    }

    @Subscribe
    public void onEvent(FinishActivityEvent event) {
        // Lets another screen close this picker by posting a FinishActivityEvent whose isFinish is
        // true.
        if (event != null && event.isFinish()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
