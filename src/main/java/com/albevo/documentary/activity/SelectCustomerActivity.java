/*
 * Shows a paged customer list and hands the tapped CustomerEntity back through EventBus before
 * closing. init gives the adapter the id of the current selection, sets up the list and builds the
 * listener that requestDatas passes to the customer service with mPage. Each response toggles the
 * new-customer button from can_new, fills the adapter, recomputes mIsMore and sends
 * PULL_TO_REFRESH_COMPLETE. EventBus registration in loadLayout pairs with unregistration in
 * onDestroy.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevo.documentary.APIService.CustomersServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.CustomerAdapter;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.BaseListActivity;
import com.albevo.documentary.entity.CustomListBean;
import com.albevo.documentary.entity.CustomerEntity;
import com.albevo.documentary.entity.PaginateMetaEntity;
import com.albevo.documentary.event.FinishActivityEvent;
import com.albevo.documentary.event.RightChangeEvent;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.PullListActivityHandler;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectCustomerActivity extends BaseListActivity {
    /**
     * Intent extra key for the id of the currently selected customer, read in init.
     */
    public static final String CUSTOMER_ID = "c_id";
    public static final String SELECT = "select";
    @Bind(R.id.top_bar_view) TopBarView topBarView;
    @Bind(R.id.pull_list_view) PullToRefreshListView pullToRefreshListView;
    private CustomerAdapter adapter;
    private SubscriberNextErrorListener<CustomListBean> nextErrorListener;
    private PullListActivityHandler mHandler;
    private String selectedId;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_select_customer);
        EventBus.getDefault().register(this);
    }

    @Override
    public void init() {
        // Null when the caller sent no id; it is passed to the adapter unchanged.
        selectedId = getIntent().getStringExtra(CUSTOMER_ID);
        topBarView.setRightTextViewEnabled(false);
        topBarView.setRightTextViewVisibility(View.GONE);
        adapter = new CustomerAdapter(this);
        adapter.setSelectedId(selectedId);
        mHandler = new PullListActivityHandler(this, pullToRefreshListView);
        mHandler.setEmptyViewContent("没有可选的客户");
        pullToRefreshListView.setPullLoadEnabled(false);
        pullToRefreshListView.setScrollLoadEnabled(true);
        pullToRefreshListView.setDriverLine();
        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.doPullRefreshing(true, DELAY_MILLIS);
        setListener();
        nextErrorListener = new SubscriberNextErrorListener<CustomListBean>() {
            @Override
            public void onNext(CustomListBean dataBean) {
                if (dataBean != null) {
                    if (dataBean.can_new) {
                        topBarView.setRightTextViewEnabled(true);
                        topBarView.setRightTextViewVisibility(View.VISIBLE);
                    } else {
                        topBarView.setRightTextViewEnabled(false);
                        topBarView.setRightTextViewVisibility(View.GONE);
                    }
                    // A first-page response empties the adapter before its customers are added, so
                    // that page starts from no rows.
                    if (mPage == 1) {
                        adapter.clear();
                    }
                    adapter.setList(dataBean.customers, true);
                    PaginateMetaEntity pagination = dataBean.paginate_meta;
                    // With total_pages 5 and current_page 5 the difference is 0, so mIsMore turns
                    // false; current_page 4 leaves it true.
                    mIsMore = (pagination.total_pages - pagination.current_page) <= 0 ? false : true;

                } else {
                    // A null response ends paging only on page 1; on a later page mIsMore keeps
                    // its previous value.
                    if (mPage == 1) {
                        mIsMore = false;
                    }
                }
                // The empty view follows what the adapter holds, not this response, so a null
                // later page keeps earlier rows visible.
                if (adapter.isEmpty()) {
                    mHandler.setEmptyViewVisible(View.VISIBLE);
                } else {
                    mHandler.setEmptyViewVisible(View.GONE);
                }
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }

            @Override
            public void onError() {
                // Failure steps mPage back by one when above 1, e.g. 2 to 1, and shows the empty
                // view without clearing the adapter.
                if (mPage > 1) mPage--;
                mHandler.setEmptyViewVisible(View.VISIBLE);
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }
        };
    }

    @OnClick(R.id.ll_search)
    public void search() {
        Intent intent = new Intent(this, SearchActivity.class);
        // The "type" extra opens SearchActivity in its customer mode.
        intent.putExtra("type",SearchActivity.Search_Customer);
        startActivity(intent);
    }

    public void setListener() {
       pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomerEntity bean = (CustomerEntity) parent.getItemAtPosition(position);
                // The entity itself is posted as the event and the screen finishes; subscribers
                // for CustomerEntity receive it.
                EventBus.getDefault().post(bean);
                finish();
            }
        });
        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {
                startActivity(new Intent(SelectCustomerActivity.this, AddCustomerActivity.class));
            }
        });
    }

    @Override
    public void requestDatas() {
        // Requests page mPage and routes the response to nextErrorListener.
        CustomersServiceImp.getInstance().getCustomers(new ProgressSubscriber<>(nextErrorListener, this), mPage);
    }

    @Subscribe
    public void onEvent(FinishActivityEvent event) {
        // Lets another screen close this picker by posting a FinishActivityEvent whose isFinish is
        // true.
        if (event != null && event.isFinish()) {
            finish();
        }
    }

    @Subscribe
    public void onEvent(RightChangeEvent event) {
        if (event != null && event.isFresh()) {
            // Enables the right icon only when createCustomerPopedom equals "1", otherwise
            // disables it; events whose isFresh is false are ignored.
            if (!StringUtils.strIsEmpty(AppConfig.createCustomerPopedom) &&
                    AppConfig.createCustomerPopedom.equals("1")) {
                topBarView.setRightIconEnabled(true);
            } else {
                topBarView.setRightIconEnabled(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
