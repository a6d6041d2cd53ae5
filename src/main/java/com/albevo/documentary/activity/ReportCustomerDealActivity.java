/*
 * Shows a paged report of customer deal results, filtered by a customer tab and a two-level
 * "other" tab. init sets up the list and the response handler, then fetches the filter parameters.
 * When they arrive, showFilterExpandTabView builds the tabs, seeds currency_id, marks the screen
 * ready and makes the first report request. Filter callbacks and EventBus customer events write
 * into the shared filterSortMap and restart loading from the top, and requestDatas sends that map
 * with mPage.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.view.View;

import butterknife.Bind;

import com.albevo.documentary.APIService.ReportsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.ReportCustomerAdapter;
import com.albevo.documentary.common.BaseListActivity;
import com.albevo.documentary.common.T;
import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.ConditionFirstEntity;
import com.albevo.documentary.entity.ConditionLastEntity;
import com.albevo.documentary.entity.CustomerAchievementEntity;
import com.albevo.documentary.entity.CustomerEntity;
import com.albevo.documentary.entity.FilterEntity;
import com.albevo.documentary.entity.HttpResult;
import com.albevo.documentary.entity.PaginateMetaEntity;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.view.PullListActivityHandler;
import com.albevo.documentary.view.expand.ExpandTabView;
import com.albevo.documentary.view.expand.TwoLevelFilterView;
import com.albevo.documentary.view.expand.ViewFilter;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description:客户成交情况
 */
public class ReportCustomerDealActivity extends BaseListActivity {

    @Bind(R.id.expand_tab_view)
    ExpandTabView expandTabView; // 筛选
    @Bind(R.id.pull_list_view)
    PullToRefreshListView listView;

    /**
     * Query parameters sent with every report request; the keys seen here are currency_id,
     * customer_id and whatever keys the two-level filter returns.
     */
    private Map<String, String> filterSortMap = new HashMap<>(); // 筛选条件

    private TwoLevelFilterView twoLevelFilterView; // 过滤框
    private ViewFilter leftFilter;
    private List<ConditionLastEntity> customerList; // 按客户
    private List<ConditionFirstEntity> otherList; // 其他筛选

    private List<CustomerAchievementEntity> achievementList;
    private ReportCustomerAdapter adapter;

    private SubscriberOnNextListener<FilterEntity> nextListener;
    private SubscriberNextErrorListener<HttpResult<CommonDataEntity<List<CustomerAchievementEntity>>>> nextListener1;

    private PullListActivityHandler mHandler;
    /**
     * Stays false until the filter tabs are built, so requestDatas drops any request made before
     * the filter parameters arrive.
     */
    private boolean isReady = false;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_report_customer_deal);
        // Registered here and unregistered in onDestroy so onEvent can receive the customer picked
        // on SelectCustomerActivity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void init() {
        mHandler = new PullListActivityHandler(this, listView);
        listView.setPullRefreshEnabled(false); // 不支持下拉刷新
        listView.setPullLoadEnabled(false); // 不支持上拉加载更多
        listView.setScrollLoadEnabled(true);
        listView.setDriverLine();
        adapter = new ReportCustomerAdapter(this);
        listView.setAdapter(adapter);
        // Any request this refresh leads to is dropped by requestDatas while isReady is false; the
        // first real request comes from showFilterExpandTabView.
        listView.doPullRefreshing(true, DELAY_MILLIS); // 初始化刷新数据

        nextListener1 = new SubscriberNextErrorListener<HttpResult<CommonDataEntity<List<CustomerAchievementEntity>>>>() {

            @Override
            public void onNext(HttpResult<CommonDataEntity<List<CustomerAchievementEntity>>> result) {

                // Code -2 shows the server's message inside the empty view, 0 is success, and any
                // other code toasts the message and shows the empty view.
                if (result.code.equals("-2")) {
                    mHandler.setEmptyViewContent(result.message);
                    mHandler.setEmptyViewVisible(View.VISIBLE);
                } else if (result.code.equals("0")) {
                    expandTabView.setVisibility(View.VISIBLE);
                    CommonDataEntity<List<CustomerAchievementEntity>> entity = result.data;
                    if (entity != null) {
                        // Page 1 replaces the list; later pages append to it.
                        if (mPage == 1)
                            achievementList = entity.object_t;
                        else
                            achievementList.addAll(entity.object_t);

                        PaginateMetaEntity meta = entity.paginate_meta;
                        // More pages remain while current_page is below total_pages: 3 total with
                        // current 2 gives 1 > 0, true; current 3 gives 0, false.
                        mIsMore = meta.total_pages - meta.current_page > 0;
                    } else {
                        mIsMore = false;
                    }

                    // A null or empty result is turned into an empty ArrayList so the adapter gets
                    // a non-null list, and the empty view is shown.
                    if (achievementList == null || achievementList.size() == 0) {
                        if (achievementList == null)
                            achievementList = new ArrayList<>();
                        achievementList.clear();
                        mHandler.setEmptyViewVisible(View.VISIBLE);
                    } else {
                        mHandler.setEmptyViewVisible(View.GONE);
                    }
                    adapter.setList(achievementList);

                } else {
                    T.showShort(ReportCustomerDealActivity.this, result.message);
                    mHandler.setEmptyViewVisible(View.VISIBLE);
                }
                // Every branch ends here so the list's refreshing state is finished whatever the
                // result code.
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }

            @Override
            public void onError() {
                // Steps mPage back by one, never below 1, so the page that failed is requested
                // again on the next load.
                if (mPage > 1) mPage--;
                mHandler.setEmptyViewVisible(View.VISIBLE);
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }
        };

        initFiltrationCondition();
    }

    /**
     * 初始化筛选条件
     */
    private void initFiltrationCondition() {
        nextListener = new SubscriberOnNextListener<FilterEntity>() {

            @Override
            public void onNext(FilterEntity filterEntity) {
                customerList = filterEntity.customers;
                otherList = filterEntity.others;

                showFilterExpandTabView();
            }
        };

        // The response is handed to nextListener, which stores both condition lists and then
        // builds the tabs.
        ReportsServiceImp.getInstance().searchCustomerParameters(new NoProgressSubscriber<>(nextListener, this));
    }

    /**
     * 展示
     */
    private void showFilterExpandTabView() {
        List<View> viewArray = new ArrayList<>();
        ArrayList<String> textArray = new ArrayList<>();

        // 按客户筛选
        if (customerList != null && customerList.size() > 0) {
            // The customer tab's first caption is the label of the first customer condition.
            textArray.add(customerList.get(0).label);
            leftFilter = new ViewFilter(this);
            leftFilter.setTag(0);
            leftFilter.setOnSelectListener(filterSelectListener);
            leftFilter.setListData(customerList);
            viewArray.add(leftFilter);
        }

        // 其它筛选
        if (otherList != null && otherList.size() > 0) {
            textArray.add("其他筛选");
            twoLevelFilterView = new TwoLevelFilterView(this);
            twoLevelFilterView.setTag(1);
            twoLevelFilterView.setOnViewSelectListener(twoFilterSelectListener);
            twoLevelFilterView.setListData(otherList);
            viewArray.add(twoLevelFilterView);

            // currency_id
            filterSortMap.put("currency_id", otherList.get(0).value.get(0).value);

        }

        expandTabView.setExpandValue(textArray, viewArray);
        expandTabView.setFilterColor(R.color.main_tone, 0);
        expandTabView.setFilterArrow(R.mipmap.arrow_down_orange, 0);

        // This is the only place isReady becomes true; requestDatas is then called directly for
        // the first data load.
        isReady = true; // 初始化完成
        requestDatas();
    }

    /**
     * 左方筛选条件回调
     */
    private ViewFilter.OnSelectListener filterSelectListener = new ViewFilter.OnSelectListener() {
        @Override
        public void getValue(ViewFilter view, ConditionLastEntity entity) {
            expandTabView.setFilterText(entity.label, view.getTag());
            expandTabView.onPressBack();

            // 选择客户时先跳转到客户选择页
            if (entity.label.equals("选择客户")) {
                Intent intent = new Intent(ReportCustomerDealActivity.this, SelectCustomerActivity.class);
                intent.putExtra("notAdd", true);
                startActivity(intent);
            } else {
                filterSortMap.remove("customer_id");
            }

            listView.setSelection(0);
            // The refresh runs right away, also when the picker was opened, so it uses the filters
            // as they stand before a customer is chosen.
            listView.doPullRefreshing(true, DELAY_MILLIS);
        }
    };

    /**
     * 其他筛选回调
     */
    private TwoLevelFilterView.OnViewSelectListener twoFilterSelectListener = new TwoLevelFilterView.OnViewSelectListener() {
        @Override
        public void getValue(Map<String, ConditionLastEntity> map) {
            expandTabView.onPressBack();

            boolean isHighLight = false;
            // Each returned key overwrites its entry in filterSortMap, and the tab is highlighted
            // if any value differs from "all"; {status: all, currency_id: 2} highlights because of
            // the 2.
            if (map != null && map.size() > 0) {

                for (String key : map.keySet()) {
                    String value = map.get(key).value;

                    filterSortMap.put(key, value);

                    if (!value.equals("all"))
                        isHighLight = true;
                }

            } else {
                // 重置筛选需要保留客户id
                if (filterSortMap.containsKey("customer_id")) {
                    String id = filterSortMap.get("customer_id");
                    // Clearing also removes currency_id, so after a reset requests carry no
                    // currency until the other filter is applied again.
                    filterSortMap.clear();
                    filterSortMap.put("customer_id", id);
                } else {
                    filterSortMap.clear();
                }
            }

            // Index 1 is the second tab: orange colour and arrow while filtering, black and the
            // default selector otherwise.
            if (isHighLight) {
                expandTabView.setFilterColor(R.color.main_tone, 1);
                expandTabView.setFilterArrow(R.mipmap.arrow_down_orange, 1);
            } else {
                expandTabView.setFilterColor(R.color.black, 1);
                expandTabView.setFilterArrow(R.drawable.expand_tab_selector, 1);
            }

            listView.setSelection(0);
            listView.doPullRefreshing(true, DELAY_MILLIS);
        }
    };

    @Override
    public void requestDatas() {

        if (!isReady)
            return;

        // Sends the current filterSortMap and mPage; the response reaches nextListener1 through
        // latestListRequest.
        ReportsServiceImp.getInstance()
                .customerDealReports(latestListRequest(nextListener1), filterSortMap, mPage);
    }

    @Subscribe
    public void onEvent(CustomerEntity customerEntity) {
        // Null events are ignored; otherwise the picked customer's id becomes customer_id and
        // loading restarts from the top.
        if (customerEntity != null) {
            filterSortMap.put("customer_id", customerEntity.id);
            listView.setSelection(0);
            listView.doPullRefreshing(true, DELAY_MILLIS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in loadLayout so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
