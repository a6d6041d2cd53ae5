/*
 * Shows a paged salesperson achievement report with a follow-up status tab and a two-level "other"
 * tab. init sets up the list and the response handler, then requests the filter parameters. When
 * they arrive, showFilterExpandTabView builds the tabs, seeds currency_id and calls requstReport
 * for the first load. Filter callbacks write into the shared filterSortMap and restart loading
 * from the top. requestDatas forwards to requstReport, which sends that map with mPage.
 */
package com.albevo.documentary.activity;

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
import com.albevo.documentary.entity.FilterEntity;
import com.albevo.documentary.entity.HttpResult;
import com.albevo.documentary.entity.PaginateMetaEntity;
import com.albevo.documentary.subscribers.ProgressSubscriber;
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

/**
 * Description:业务员业绩
 */
public class ReportSaleAchievementActivity extends BaseListActivity {

    @Bind(R.id.expand_tab_view)
    ExpandTabView expandTabView; // 筛选
    @Bind(R.id.pull_list_view)
    PullToRefreshListView listView;

    /**
     * Query parameters for every report request: currency_id, member_type and the keys returned by
     * the two-level filter.
     */
    private Map<String, String> filterSortMap = new HashMap<>(); // 筛选条件

    private TwoLevelFilterView twoLevelFilterView; // 过滤框
    private ViewFilter leftFilter;
    private List<ConditionLastEntity> trackingList; // 跟进情况
    private List<ConditionFirstEntity> otherList; // 其他筛选

    private List<CustomerAchievementEntity> achievementList;
    private ReportCustomerAdapter adapter;

    private SubscriberOnNextListener<FilterEntity> nextListener;
    private SubscriberNextErrorListener<HttpResult<CommonDataEntity<List<CustomerAchievementEntity>>>> nextListener1;

    private PullListActivityHandler mHandler;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_report_sale_achievement);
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
        // requestDatas has no readiness check here, so a load triggered before the filter
        // parameters arrive is sent with an empty filterSortMap.
        listView.doPullRefreshing(true, DELAY_MILLIS); // 初始化刷新数据

        nextListener1 = new SubscriberNextErrorListener<HttpResult<CommonDataEntity<List<CustomerAchievementEntity>>>>() {

            @Override
            public void onNext(HttpResult<CommonDataEntity<List<CustomerAchievementEntity>>> result) {

                // Code -2 shows the server's message in the empty view, 0 is success, and any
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
                        // More pages remain while current_page is below total_pages: 5 total with
                        // current 4 gives true, current 5 gives false.
                        mIsMore = meta.total_pages - meta.current_page > 0;
                    } else {
                        mIsMore = false;
                    }

                    // A null or empty result becomes an empty ArrayList so the adapter gets a
                    // non-null list, and the empty view is shown.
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
                    T.showShort(ReportSaleAchievementActivity.this, result.message);
                    mHandler.setEmptyViewVisible(View.VISIBLE);
                }
                // Every branch ends here so the list's refreshing state is finished whatever the
                // result code.
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }

            @Override
            public void onError() {
                // Steps mPage back by one, never below 1, so the failed page is requested again on
                // the next load.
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
                trackingList = filterEntity.trackings;
                otherList = filterEntity.others;

                showFilterExpandTabView();
            }
        };

        // The response is passed to nextListener, which stores the tracking and other condition
        // lists and then builds the tabs.
        ReportsServiceImp.getInstance().searchSaleParameters(new ProgressSubscriber<>(nextListener, this));
    }

    /**
     * 展示
     */
    private void showFilterExpandTabView() {
        List<View> viewArray = new ArrayList<>();
        ArrayList<String> textArray = new ArrayList<>();

        // 跟进情况筛选
        if (trackingList != null && trackingList.size() > 0) {
            // The tracking tab's first caption is the label of the first tracking condition.
            textArray.add(trackingList.get(0).label);
            leftFilter = new ViewFilter(this);
            leftFilter.setTag(0);
            leftFilter.setOnSelectListener(filterSelectListener);
            leftFilter.setListData(trackingList);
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

        // This is the first report request; it runs only after the filter parameters have been
        // loaded.
        requstReport(); // 筛选完成开始请求
    }

    /**
     * 左方筛选条件回调
     */
    private ViewFilter.OnSelectListener filterSelectListener = new ViewFilter.OnSelectListener() {
        @Override
        public void getValue(ViewFilter view, ConditionLastEntity entity) {
            expandTabView.setFilterText(entity.label, view.getTag());
            expandTabView.onPressBack();

            // The chosen entry's value becomes member_type and stays until another entry is
            // picked.
            filterSortMap.put("member_type", entity.value);

            listView.setSelection(0);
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
            // if any value is not "all"; {status: all, currency_id: 2} highlights because of the
            // 2.
            if (map != null && map.size() > 0) {

                for (String key : map.keySet()) {
                    String value = map.get(key).value;

                    filterSortMap.put(key, value);

                    if (!value.equals("all"))
                        isHighLight = true;
                }

            } else {
                // 重置筛选后，第一个筛选条件很特殊，需要留着进行下一步操作
                if (filterSortMap.containsKey("member_type")) {
                    String memberType = filterSortMap.get("member_type");
                    // Clearing also removes currency_id, so only member_type survives a reset.
                    filterSortMap.clear();
                    filterSortMap.put("member_type", memberType);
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
        // Forwards straight to requstReport, so every refresh or page load sends whatever
        // filterSortMap holds at that moment.
        requstReport();
    }

    public void requstReport() {
        // Sends filterSortMap and mPage; the response reaches nextListener1 through
        // latestListRequest.
        ReportsServiceImp.getInstance()
                .saleAchievementReports(latestListRequest(nextListener1), filterSortMap, mPage);
    }
}
