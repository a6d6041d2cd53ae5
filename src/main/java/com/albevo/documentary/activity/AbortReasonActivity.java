/*
 * Shows a paged list of reasons for ending a tracking. Tapping a reason asks for confirmation,
 * then sends the abort request for the tracking id that arrived in the intent. On success it
 * broadcasts a TaskCompleteEvent and closes. requestDatas loads the page held in the inherited
 * mPage, and nextErrorListener either replaces the list (page 1) or appends to it, then signals
 * the handler that the refresh is done.
 */
package com.albevo.documentary.activity;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.albevo.documentary.APIService.TrackingsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.AbortReasonAdapter;
import com.albevo.documentary.common.BaseListActivity;
import com.albevo.documentary.common.DialogUtils;
import com.albevo.documentary.entity.AbortReasonEntity;
import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.HttpResult;
import com.albevo.documentary.entity.PaginateMetaEntity;
import com.albevo.documentary.event.TaskCompleteEvent;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.view.PullListActivityHandler;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 终止跟单原因列表
 */

public class AbortReasonActivity extends BaseListActivity {

    /**
     * Tracking id read from the "gid" intent extra, later sent to abortTracking together with the
     * chosen reason.
     */
    private String gid;
    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.pull_list_view)
    PullToRefreshListView mPullToRefreshListView;
    /**
     * Receives PULL_TO_REFRESH_COMPLETE after every load, success or failure, so the list can end
     * its refresh state.
     */
    private Handler mHandler;
    private AbortReasonAdapter adapter;
    private List<AbortReasonEntity> entityList;
    /**
     * Rebuilt on each confirmed click and only used for the abort request.
     */
    private SubscriberOnNextListener<HttpResult> nextListener;
    private SubscriberNextErrorListener<CommonDataEntity<List<AbortReasonEntity>>> nextErrorListener;
    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_abort_reason);
    }

    @Override
    public void init() {
        gid = getIntent().getStringExtra("gid");
        mHandler = new PullListActivityHandler(this, mPullToRefreshListView);
        // Pull-up loading is disabled and scroll loading enabled, so later pages come from
        // scrolling to the end.
        mPullToRefreshListView.setPullLoadEnabled(false);
        mPullToRefreshListView.setScrollLoadEnabled(true);
        mPullToRefreshListView.setDriverLine();
        adapter = new AbortReasonAdapter(this);
        mPullToRefreshListView.setAdapter(adapter);
        // Starts the first refresh after DELAY_MILLIS instead of waiting for the user to pull.
        mPullToRefreshListView.doPullRefreshing(true, DELAY_MILLIS);
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The reason object comes from the adapter at the tapped position; its reason_id
                // is what the abort request sends.
                final AbortReasonEntity entity = (AbortReasonEntity) adapterView.getItemAtPosition(i);
                DialogUtils.showDialog(AbortReasonActivity.this, "确定终止跟单？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        nextListener = new SubscriberOnNextListener<HttpResult>() {
                            @Override
                            public void onNext(HttpResult baseBean) {
                                // Other screens learn of the ended tracking through the event bus
                                // before this screen closes.
                                EventBus.getDefault().post(new TaskCompleteEvent(true));
                                finish();
                            }
                        };
                        // ProgressSubscriber is used here, while the list load uses
                        // NoProgressSubscriber.
                        TrackingsServiceImp.getInstance().abortTracking(
                                new ProgressSubscriber<HttpResult>(nextListener, AbortReasonActivity.this), gid, entity.reason_id);
                    }
                }, "取消");
            }
        });
        nextErrorListener = new SubscriberNextErrorListener<CommonDataEntity<List<AbortReasonEntity>>>() {
            @Override
            public void onNext(CommonDataEntity<List<AbortReasonEntity>> listCommonDataEntity) {
                if (listCommonDataEntity != null) {
                    // Page 1 replaces the whole list, as on a refresh; any later page is appended
                    // to what is already shown.
                    if (mPage == 1) {
                        entityList = listCommonDataEntity.object_t;
                    } else {
                        entityList.addAll(listCommonDataEntity.object_t);
                    }
                    PaginateMetaEntity paginateMetaEntity = listCommonDataEntity.paginate_meta;
                    // More pages remain while current_page is below total_pages: 2 of 3 gives
                    // true, 3 of 3 gives false.
                    mIsMore = paginateMetaEntity.total_pages - paginateMetaEntity.current_page > 0 ? true : false;
                } else {
                    mIsMore = false;
                }
                // A null list, from an empty first response, becomes an empty one so the adapter
                // is always given a list.
                if (entityList == null) {
                    entityList = new ArrayList<>();
                } else if (entityList.size() == 0) {
                    entityList.clear();
                }
                adapter.setList(entityList);
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }

            @Override
            public void onError() {
                // Undoes the page advance for the failed load: mPage 3 becomes 2, while page 1
                // stays 1.
                if (mPage > 1) mPage--;
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }
        };
    }

    @Override
    public void requestDatas() {
        // Loads the page currently in mPage; the result goes to nextErrorListener, which is built
        // in init.
        TrackingsServiceImp.getInstance().abortCause(
                new NoProgressSubscriber<CommonDataEntity<List<AbortReasonEntity>>>(nextErrorListener, this), mPage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
