/*
 * Shows one task's production-progress records in a pull-to-refresh list that loads page by page.
 * onCreateView binds the views, registers on the event bus, builds the adapter and the response
 * listener, and then starts a pull refresh. requestDatas sends the task's gid, task_status_id and
 * mPage. The listener replaces or extends entityList depending on the page, sets mIsMore, toggles
 * the empty view and signals mHandler. A TaskProduceRecordEvent with isRefresh set reloads the
 * list. The fragment must be built with the AloneTaskStatusEntity constructor; the no-argument one
 * leaves both task fields null, so requestDatas does nothing.
 */
package com.albevo.documentary.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albevo.documentary.APIService.TrackingsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.TaskProduceScheduleRecordAdapter;
import com.albevo.documentary.common.DialogUtils;
import com.albevo.documentary.entity.AloneTaskStatusEntity;
import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.PaginateMetaEntity;
import com.albevo.documentary.entity.ProduceScheduleEntity;
import com.albevo.documentary.entity.TaskEntity;
import com.albevo.documentary.entity.TrackingEntity;
import com.albevo.documentary.event.TaskProduceEvent;
import com.albevo.documentary.event.TaskProduceRecordEvent;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.view.PullListFragmentHandler;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 任务进度记录
 */
@Deprecated
public class TaskProduceScheduleRecordFragment extends BaseListFragment {

    @Bind(R.id.pull_list_view)
    PullToRefreshListView listView;
    /**
     * Set only after the views and handler exist; requestDatas checks it so no request is sent
     * before then.
     */
    private boolean isPrepared;

    //跟单状态
    private TaskEntity taskEntity;
    /**
     * Supplies gid for the request; taskEntity is its task_status and supplies task_status_id.
     */
    private AloneTaskStatusEntity taskStatusEntity;

    /**
     * Records gathered across the loaded pages; null until the first response arrives.
     */
    private List<ProduceScheduleEntity> entityList;

    private TaskProduceScheduleRecordAdapter adapter;

    private PullListFragmentHandler mHandler;

    private SubscriberOnNextListener<TrackingEntity> nextListener;//删除生产记录监听
    private SubscriberNextErrorListener<CommonDataEntity<List<ProduceScheduleEntity>>> nextErrorListener;//获取生产记录监听

    public TaskProduceScheduleRecordFragment() {
    }

    @SuppressLint("ValidFragment")
    public TaskProduceScheduleRecordFragment(AloneTaskStatusEntity taskStatusEntity) {
        this.taskStatusEntity = taskStatusEntity;
        // Dereferences the argument, so a null taskStatusEntity throws here.
        this.taskEntity = taskStatusEntity.task_status;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_produce_schedule_record, container, false);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        isPrepared = true;

        mHandler = new PullListFragmentHandler(this, listView);
        mHandler.setEmptyViewContent("还没有进度记录哦");

        // Pulling up to load is off, so the next page loads only by scrolling to the end of the
        // list.
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        listView.setDriverLine();

        adapter = new TaskProduceScheduleRecordAdapter(getActivity());
        listView.setAdapter(adapter);

        // When the adapter reports a record, a confirm dialog is shown. Confirming assigns
        // nextListener, which on a TrackingEntity posts it and a TaskProduceEvent(true) on the
        // bus, then drops the record locally.
        adapter.setListener(new TaskProduceScheduleRecordAdapter.DeleteRecordLinstener() {
            @Override
            public void onDelete(final ProduceScheduleEntity produceScheduleEntity) {

                DialogUtils.showDialog(getActivity(), "撤销", "撤消后此条记录将作废，确认撤销吗？", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {//回调

                        nextListener = new SubscriberOnNextListener<TrackingEntity>() {
                            @Override
                            public void onNext(TrackingEntity trackingEntity) {
                                EventBus.getDefault().post(trackingEntity);
                                EventBus.getDefault().post(new TaskProduceEvent(true));

                                // Removes the first element equal to the record the adapter passed
                                // in, then redraws the list with what remains.
                                entityList.remove(produceScheduleEntity);
                                adapter.setList(entityList);
                            }
                        };
                    }
                }, "取消");
            }
        });

        listView.doPullRefreshing(true, DELAY_MILLIS);

        nextErrorListener = new SubscriberNextErrorListener<CommonDataEntity<List<ProduceScheduleEntity>>>() {
            @Override
            public void onNext(CommonDataEntity<List<ProduceScheduleEntity>> listCommonDataEntity) {
                if (listCommonDataEntity != null) {
                    // Page 1 replaces the list, as on a refresh, and later pages append. For
                    // example, after pages 1 and 2 of 10 records each, entityList holds 20.
                    if (mPage == 1) {
                        entityList = listCommonDataEntity.object_t;
                    } else {
                        entityList.addAll(listCommonDataEntity.object_t);
                    }
                    PaginateMetaEntity metaEntity = listCommonDataEntity.paginate_meta;
                    // Example: with total_pages 3 and current_page 2, the difference is 1, so more
                    // pages remain; on page 3 the difference is 0, so scroll loading stops.
                    mIsMore = (metaEntity.total_pages - metaEntity.current_page) > 0;
                } else {
                    // A null response is treated as having no further pages.
                    mIsMore = false;
                }

                // Ensures the adapter always gets a non-null list and shows the empty view when
                // there are no records.
                if (entityList == null || entityList.size() == 0) {
                    if (entityList == null) {
                        entityList = new ArrayList<>();
                    } else {
                        entityList.clear();
                    }
                    mHandler.setEmptyViewVisible(View.VISIBLE);
                } else {
                    mHandler.setEmptyViewVisible(View.GONE);
                }

                adapter.setList(entityList);

                // Blocks further requestDatas calls until a TaskProduceRecordEvent clears the
                // flag.
                hasLoadedOnce = true;
                // Sent on every successful response, including a null body.
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }

            @Override
            public void onError() {
                // Steps back a failed later page so a retry asks for the same page. For example, a
                // failed page 3 leaves mPage at 2, while page 1 stays at 1.
                if (mPage > 1) mPage--;
                mHandler.setEmptyViewVisible(View.VISIBLE);
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }
        };

        return view;
    }

    @Override
    public void requestDatas() {
        // Requires the view to be built, the fragment visible and attached, the task set, and no
        // finished load yet. Any false condition makes the call a no-op.
        if (isPrepared && isVisible && !hasLoadedOnce && isAdded() && taskStatusEntity != null && taskEntity != null) {
            // ProgressSubscriber wraps nextErrorListener, so the response reaches the listener
            // built in onCreateView, and the current mPage is the page requested.
            TrackingsServiceImp.getInstance().produceProgress(new ProgressSubscriber<CommonDataEntity<List<ProduceScheduleEntity>>>(nextErrorListener, getActivity()), taskStatusEntity.gid, taskEntity.task_status_id, mPage);
        }
    }

    @Subscribe
    public void onEvent(TaskProduceRecordEvent event) {
        // Events with isRefresh false are ignored.
        if (event.isRefresh) {
            // Must be cleared first, or requestDatas would skip the call. mPage is not reset here,
            // so the current page is requested again.
            hasLoadedOnce = false;
            requestDatas();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this the bus would keep delivering events to a fragment whose views are gone.
        EventBus.getDefault().unregister(this);
    }
}
