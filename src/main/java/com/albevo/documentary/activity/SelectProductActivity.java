/*
 * Lists product templates page by page with an optional filter tab, and opens the tapped template
 * in AddProductActivity. init prepares the pull-to-refresh list and starts a refresh, and pull
 * gestures are forwarded to mHandler as messages. requestDatas sends mPage and filterSortMap to
 * ProductsServiceImp, and nextErrorListener merges each returned page into productTemplatesList
 * before handing it to the adapter. Choosing filters in TwoLevelFilterView rebuilds filterSortMap
 * and triggers another refresh. The activity registers on the default EventBus in loadLayout,
 * unregisters in onDestroy, and closes on a FinishActivityEvent whose flag is set.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevo.documentary.APIService.ProductsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.ProductTemplatesAdapter;
import com.albevo.documentary.common.BaseListActivity;
import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.ConditionFirstEntity;
import com.albevo.documentary.entity.ConditionLastEntity;
import com.albevo.documentary.entity.PaginateMetaEntity;
import com.albevo.documentary.entity.ProductTemplatesEntity;
import com.albevo.documentary.event.FinishActivityEvent;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.view.PullListActivityHandler;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.expand.ExpandTabView;
import com.albevo.documentary.view.expand.TwoLevelFilterView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshBase;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择产品
 */
public class SelectProductActivity extends BaseListActivity {
    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.expand_tab_view)
    ExpandTabView expandTabView;
    @Bind(R.id.pull_list_view)
    PullToRefreshListView listView;
    /**
     * Rows accumulated across loaded pages. Page 1 replaces the list and later pages append to it.
     */
    private List<ProductTemplatesEntity> productTemplatesList;
    private ProductTemplatesAdapter adapter;
    private Handler mHandler;
    //筛选条件
    private Map<String, String> filterSortMap = new HashMap<>();
    private TwoLevelFilterView twoLevelFilterView;//筛选视图
    private String optType = "";//操作类型
    /**
     * Intent extra key that init reads into optType.
     */
    public static final String OPREATE_TYPE = "opreate_type";//操作类型

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_select_product);
        // Paired with unregister in onDestroy; without it the default bus would keep a reference
        // to the destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void init() {
        // Replaces the empty default and becomes null if the extra is absent. The value is passed
        // unchanged to SearchActivity and AddProductActivity.
        optType = getIntent().getStringExtra(OPREATE_TYPE);
        mHandler = new PullListActivityHandler(this, listView);
        // More rows load by scrolling to the end, not by a pull-up gesture.
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        listView.setDriverLine();
        adapter = new ProductTemplatesAdapter(this);
        listView.setAdapter(adapter);
        // Starts the first load as a pull-down refresh after DELAY_MILLIS from BaseListActivity.
        listView.doPullRefreshing(true, DELAY_MILLIS);

        //设置listener
        setListener();
        //初始化筛选条件
        initFiltrationCondition();

        nextErrorListener = new SubscriberNextErrorListener<CommonDataEntity<List<ProductTemplatesEntity>>>() {
            @Override
            public void onNext(CommonDataEntity<List<ProductTemplatesEntity>> productTemplatesEntityCommonDataEntity) {
                if (productTemplatesEntityCommonDataEntity != null) {
                    // Page 1 takes object_t as the new list; later pages add object_t onto the
                    // existing list.
                    if (mPage == 1)
                        productTemplatesList = productTemplatesEntityCommonDataEntity.object_t;
                    else
                        productTemplatesList.addAll(productTemplatesEntityCommonDataEntity.object_t);
                    PaginateMetaEntity paginateMetaEntity = productTemplatesEntityCommonDataEntity.paginate_meta;
                    // Example: total_pages 3 and current_page 1 give 3 - 1 = 2 > 0, so mIsMore is
                    // true. On page 3 the result is 0, so mIsMore is false and no further page is
                    // requested.
                    mIsMore = paginateMetaEntity.total_pages - paginateMetaEntity.current_page > 0;
                } else {
                    // A null response ends paging but still refreshes the adapter below.
                    mIsMore = false;
                }
                // Guarantees the adapter never receives null; an empty or missing first page
                // becomes a fresh empty list.
                if (productTemplatesList == null || productTemplatesList.size() == 0)
                    productTemplatesList = new ArrayList<>();

                adapter.setList(productTemplatesList);
                // Sent on every success path so the list leaves its refreshing or loading state.
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }

            @Override
            public void onError() {
                // A failed later page steps mPage back by one; page 1 is never decremented here.
                if (mPage > 1) mPage--;
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }
        };
    }

    /**
     * 搜索
     */
    @OnClick(R.id.ll_search)
    public void search() {
        // Opens SearchActivity in product mode and forwards optType unchanged.
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra(SearchActivity.OPREATE_TYPE, optType);
        intent.putExtra("type", SearchActivity.Search_Product);
        startActivity(intent);
    }

    /**
     * Assigned in init. requestDatas wraps it in a new NoProgressSubscriber for each request.
     */
    private SubscriberNextErrorListener<CommonDataEntity<List<ProductTemplatesEntity>>> nextErrorListener;
    /**
     * Assigned in initFiltrationCondition just before the one filter-parameter request is sent.
     */
    private SubscriberOnNextListener<List<ConditionFirstEntity>> nextListener;

    /**
     * 初始化筛选条件
     */
    private void initFiltrationCondition() {
        nextListener = new SubscriberOnNextListener<List<ConditionFirstEntity>>() {
            @Override
            public void onNext(List<ConditionFirstEntity> conditionFirstEntities) {
                List<View> viewArray = new ArrayList<>();
                ArrayList<String> textArray = new ArrayList<>();
                // With no filter groups, both arrays stay empty and setExpandValue still runs with
                // no tabs.
                if (conditionFirstEntities != null && conditionFirstEntities.size() > 0) {
                    textArray.add("筛选");
                    twoLevelFilterView = new TwoLevelFilterView(SelectProductActivity.this);
                    twoLevelFilterView.setSingle(true);
                    // The only tab sits at index 0, the index twoFilterSelectListener later
                    // recolors.
                    twoLevelFilterView.setTag(0);
                    twoLevelFilterView.setOnViewSelectListener(twoFilterSelectListener);
                    twoLevelFilterView.setListData(conditionFirstEntities);
                    viewArray.add(twoLevelFilterView);
                }
                expandTabView.setExpandValue(textArray, viewArray);
            }
        };
        // Requested once, from init; the result arrives through nextListener.
        ProductsServiceImp.getInstance().productTemplateSearchParameters(new NoProgressSubscriber<List<ConditionFirstEntity>>(nextListener, this));
    }

    /**
     * 筛选条件选中监听
     */
    private TwoLevelFilterView.OnViewSelectListener twoFilterSelectListener = new TwoLevelFilterView.OnViewSelectListener() {
        @Override
        public void getValue(Map<String, ConditionLastEntity> map) {
            expandTabView.onPressBack();
            boolean isHighLight = false;
            // The map is rebuilt on every selection, so a key missing from the new choice drops
            // out of the next request.
            filterSortMap.clear();
            if (map != null && map.size() > 0) {
                Set<String> set = map.keySet();
                for (String key : set) {
                    String value = map.get(key).value;
                    filterSortMap.put(key, value);
                    // Any value other than "all" marks the tab as active. For example, {a: all, b:
                    // 5} highlights it, while {a: all} alone resets it to black.
                    if (!value.equals("all"))
                        isHighLight = true;
                }
            }
            if (isHighLight) {
                expandTabView.setFilterColor(R.color.main_tone, 0);
                expandTabView.setFilterArrow(R.mipmap.arrow_down_orange, 0);
            } else {
                expandTabView.setFilterColor(R.color.black, 0);
                expandTabView.setFilterArrow(R.drawable.expand_tab_selector, 0);
            }
            // Reloads the list as a pull-down refresh; requestDatas reads the updated
            // filterSortMap.
            listView.doPullRefreshing(true, DELAY_MILLIS);
        }
    };

    public void setListener() {
        // Both gestures become handler messages instead of calling requestDatas directly.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView, boolean isAutoRefresh) {
                mHandler.sendEmptyMessage(PULL_DOWN_TO_REFRESH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mHandler.sendEmptyMessage(PULL_UP_TO_REFRESH);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the chosen template with canedit true. finish is not called, so this list
                // stays underneath until a FinishActivityEvent closes it.
                ProductTemplatesEntity productTemplatesEntity = (ProductTemplatesEntity) parent.getItemAtPosition(position);
                Intent intent = new Intent(SelectProductActivity.this, AddProductActivity.class);
                intent.putExtra("TEMPL_ID", productTemplatesEntity.product_template_id);
                intent.putExtra("opreate_type", optType);
                intent.putExtra("canedit", true);
                startActivity(intent);
            }
        });
    }

    @Override
    public void requestDatas() {
        // Each call builds a fresh subscriber around nextErrorListener and sends the current mPage
        // with the live filterSortMap.
        ProductsServiceImp.getInstance().conditionProductTemplates(
                new NoProgressSubscriber<CommonDataEntity<List<ProductTemplatesEntity>>>(nextErrorListener, this),
                mPage, filterSortMap
        );
    }

    @Subscribe
    public void onEvent(final FinishActivityEvent event) {
        // A null event or one whose isFinish is false leaves the screen open.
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
