/*
 * Shows product types in a paged pull-to-refresh list. The group and parent-group ids from the
 * Intent are given to the adapter. requestDatas asks ProductsServiceImp for page mPage, and
 * nextErrorListener replaces or extends productParentTypeEntities. setViewData then merges
 * adjacent entries that share a parent_group_id, hands the list to the adapter and toggles the
 * empty view. The default EventBus is joined in loadLayout and left in onDestroy; a
 * FinishActivityEvent with its flag set closes the screen.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.Bind;

import com.albevo.documentary.APIService.ProductsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.ProductTypeAdapter;
import com.albevo.documentary.common.BaseListActivity;
import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.PaginateMetaEntity;
import com.albevo.documentary.entity.ProductChildTypeEntity;
import com.albevo.documentary.entity.ProductParentTypeEntity;
import com.albevo.documentary.event.FinishActivityEvent;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;
import com.albevo.documentary.view.PullListActivityHandler;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择产品类型
 */
public class SelectProductTypeActivity extends BaseListActivity {
    @Bind(R.id.pull_list_view)
    PullToRefreshListView pullToRefreshListView;
    private List<ProductParentTypeEntity> productParentTypeEntities;
    private ProductTypeAdapter adapter;
    private PullListActivityHandler mHandler;
    private String groupId;
    private String groupParentId;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_select_product_type);
        EventBus.getDefault().register(this);
    }

    @Override
    public void init() {
        groupParentId = getIntent().getStringExtra("GroupParentId");
        groupId = getIntent().getStringExtra("GroupId");
        mHandler = new PullListActivityHandler(this, pullToRefreshListView);
        // Text for the handler's empty view, which is shown on a request error or when no list
        // exists.
        mHandler.setEmptyViewContent("没有可选的产品类型，快去网页版添加吧！");

        pullToRefreshListView.setPullLoadEnabled(false);
        pullToRefreshListView.setScrollLoadEnabled(true);
        pullToRefreshListView.setDriverLine();

        adapter = new ProductTypeAdapter(this);
        // Either id is null when its extra is absent from the starting Intent.
        adapter.setGroupId(groupId);
        adapter.setGroupParentId(groupParentId);
        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.doPullRefreshing(true, DELAY_MILLIS);
        //网络请求
        nextErrorListener = new SubscriberNextErrorListener<CommonDataEntity<List<ProductParentTypeEntity>>>() {
            @Override
            public void onNext(CommonDataEntity<List<ProductParentTypeEntity>> productParentTypeEntityCommonDataEntity) {
                if (productParentTypeEntityCommonDataEntity != null) {
                    if (mPage == 1)
                        productParentTypeEntities = productParentTypeEntityCommonDataEntity.object_t;
                    else
                        productParentTypeEntities.addAll(productParentTypeEntityCommonDataEntity.object_t);
                    PaginateMetaEntity paginateMetaEntity = productParentTypeEntityCommonDataEntity.paginate_meta;
                    // Example: total_pages 2 and current_page 2 give 0, so mIsMore is false and
                    // scrolling loads nothing more.
                    mIsMore = paginateMetaEntity.total_pages - paginateMetaEntity.current_page > 0;
                } else {
                    mIsMore = false;
                }
                //设置并过滤数据 ，展示
                setViewData();
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }

            @Override
            public void onError() {
                if (mPage > 1) mPage--;
                // The empty view is shown on any failure, even when earlier pages are still
                // listed.
                mHandler.setEmptyViewVisible(View.VISIBLE);
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }
        };
    }

    private SubscriberNextErrorListener<CommonDataEntity<List<ProductParentTypeEntity>>> nextErrorListener;

    @Override
    public void requestDatas() {
        ProductsServiceImp.getInstance().chooseProductType(
                new NoProgressSubscriber<CommonDataEntity<List<ProductParentTypeEntity>>>(nextErrorListener, this),
                mPage);
    }

    /**
     * Parent id of the current run in setViewData, reset at the start of every pass.
     */
    private String lastDateID;

    /**
     * 设置和过滤数据
     */
    private void setViewData() {
        // The whole accumulated list is rescanned after each page. An entry at the end of page 1
        // and one at the start of page 2 with the same parent_group_id are therefore merged too.
        lastDateID = "";
        // Index of the first entry of the current run; matching entries are folded into it.
        int keepIndex = 0;
        // Merged entries are collected here and removed after the loop, so the indexed loop never
        // sees the list shrink.
        List<ProductParentTypeEntity> deleteData = new ArrayList<>();
        if (productParentTypeEntities != null && productParentTypeEntities.size() > 0) {
            for (int i = 0; i < productParentTypeEntities.size(); i++) {
                // Only adjacent duplicates are merged; the comparison starts from "", and each
                // merge joins entry i into the first entry of its run.
                if (lastDateID.equals(productParentTypeEntities.get(i).parent_group_id)) {
                    // Example: parent ids [A, A, B, A] become [A, B, A], where the first A now
                    // holds the groups of entries 0 and 1. A new list is built, so neither
                    // original groups list is modified.
                    List<ProductChildTypeEntity> childTypeEntities = new ArrayList<>();
                    childTypeEntities.addAll(productParentTypeEntities.get(keepIndex).groups);
                    childTypeEntities.addAll(productParentTypeEntities.get(i).groups);
                    productParentTypeEntities.get(keepIndex).groups = childTypeEntities;
                    deleteData.add(productParentTypeEntities.get(i));
                } else {
                    lastDateID = productParentTypeEntities.get(i).parent_group_id;
                    keepIndex = i;
                }
            }
            if (deleteData != null && deleteData.size() > 0)
                for (int i = 0; i < deleteData.size(); i++) {
                    // Each merged entry is removed by object once indexing is finished.
                    productParentTypeEntities.remove(deleteData.get(i));
                }
        }
        // The empty view appears only when there is no list at all; a non-null list, even with
        // zero rows, hides it.
        if (productParentTypeEntities == null) {
            productParentTypeEntities = new ArrayList<>();
            mHandler.setEmptyViewVisible(View.VISIBLE);
        } else {
            mHandler.setEmptyViewVisible(View.GONE);
        }
        adapter.setList(productParentTypeEntities);
    }

    @Subscribe
    public void onEvent(final FinishActivityEvent event) {
        // A null event or one whose isFinish is false is ignored.
        if (event != null && event.isFinish()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in loadLayout so the bus drops this activity.
        EventBus.getDefault().unregister(this);
    }
}
