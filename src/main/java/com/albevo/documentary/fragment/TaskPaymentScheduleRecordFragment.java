/*
 * Shows a paged list of payment or invoice schedule records for one task, refreshed by pulling and
 * extended by scrolling. onCreateView binds the views, registers with EventBus, builds the adapter
 * and starts a refresh. requestDatas then asks the tracking service for page mPage and picks the
 * call by the task's task_type. Each response goes to nextErrorListener, which replaces or extends
 * entityList, sets mIsMore from the paging metadata, toggles the empty view and tells mHandler the
 * refresh is complete. hasLoadedOnce blocks further fetches until a TaskPaymentRecordEvent with
 * isRefresh set clears it.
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
import com.albevo.documentary.adapter.TaskPaymentScheduleRecordAdapter;
import com.albevo.documentary.common.DialogUtils;
import com.albevo.documentary.entity.AloneTaskStatusEntity;
import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.PaginateMetaEntity;
import com.albevo.documentary.entity.PaymentScheduleEntity;
import com.albevo.documentary.entity.TaskEntity;
import com.albevo.documentary.entity.TrackingEntity;
import com.albevo.documentary.event.TaskPaymentEvent;
import com.albevo.documentary.event.TaskPaymentRecordEvent;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.PullListFragmentHandler;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Its data comes from the AloneTaskStatusEntity passed to its constructor, and the list holds
 * PaymentScheduleEntity rows from either schedule endpoint.
 */
@Deprecated
public class TaskPaymentScheduleRecordFragment extends BaseListFragment {

    @Bind(R.id.pull_list_view)
    PullToRefreshListView listView;
    /**
     * Set once the view is built; requestDatas sends nothing before that.
     */
    private boolean isPrepared;
    private PullListFragmentHandler mHandler;
    private TaskPaymentScheduleRecordAdapter adapter;
    private SubscriberNextErrorListener<CommonDataEntity<List<PaymentScheduleEntity>>> nextErrorListener;
    private SubscriberOnNextListener<TrackingEntity> nextListener;
    /**
     * Rows currently shown: page 1 replaces it, later pages append to it, and it is then handed to
     * the adapter.
     */
    private List<PaymentScheduleEntity> entityList;
    private AloneTaskStatusEntity taskStatusEntity;
    private TaskEntity taskEntity;

    /**
     * Leaves taskStatusEntity and taskEntity null, so requestDatas never sends a request for an
     * instance made this way, including one the platform recreates through this constructor.
     */
    public TaskPaymentScheduleRecordFragment() {

    }

    /**
     * taskStatusEntity must be non-null because its task_status is read at once; the lint
     * suppression covers the non-default constructor.
     */
    @SuppressLint("ValidFragment")
    public TaskPaymentScheduleRecordFragment(AloneTaskStatusEntity taskStatusEntity) {
        this.taskStatusEntity = taskStatusEntity;
        this.taskEntity = taskStatusEntity.task_status;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_produce_schedule_record, container, false);
        ButterKnife.bind(this, view);
        // Pairs with unregister in onDestroyView; EventBus rejects registering the same subscriber
        // twice, so the pairing must hold whenever the view is recreated.
        EventBus.getDefault().register(this);
        isPrepared = true;
        // Built after ButterKnife.bind because it needs the bound listView.
        mHandler = new PullListFragmentHandler(this, listView);
        mHandler.setEmptyViewContent("还没有进度记录哦");

        // More rows load when the user scrolls to the end; pulling up does not load them.
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        listView.setDriverLine();
        adapter = new TaskPaymentScheduleRecordAdapter(getActivity());
        listView.setAdapter(adapter);
        // The adapter hands back the row to delete, and it is final so the dialog's click handler
        // can capture it.
        adapter.setListener(new TaskPaymentScheduleRecordAdapter.DeleteRecordLinstener() {
            @Override
            public void onDelete(final PaymentScheduleEntity scheduleEntity) {
                DialogUtils.showDialog(getActivity(), "撤销", "撤消后此条记录将作废，确认撤销吗？",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!StringUtils.strIsEmpty(taskEntity.task_type)) {
                                    nextListener = new SubscriberOnNextListener<TrackingEntity>() {
                                        @Override
                                        public void onNext(TrackingEntity trackingEntity) {
                                            EventBus.getDefault().post(trackingEntity);
                                            EventBus.getDefault().post(new TaskPaymentEvent(true));
                                            entityList.remove(scheduleEntity);
                                            adapter.setList(entityList);
                                        }
                                    };
                                }
                            }
                        }, "取消");
            }
        });

        listView.doPullRefreshing(true, DELAY_MILLIS);

        nextErrorListener = new SubscriberNextErrorListener<CommonDataEntity<List<PaymentScheduleEntity>>>() {
            @Override
            public void onNext(CommonDataEntity<List<PaymentScheduleEntity>> listCommonDataEntity) {
                // A null response ends paging by clearing mIsMore and leaves entityList as it was.
                if (listCommonDataEntity != null) {
                    // Example: with total_pages 3 and current_page 2 the difference is 1, so
                    // mIsMore is true; with current_page 3 it is 0, so mIsMore is false.
                    if (mPage == 1) {
                        entityList = listCommonDataEntity.object_t;
                    } else {
                        entityList.addAll(listCommonDataEntity.object_t);
                    }
                    PaginateMetaEntity metaEntity = listCommonDataEntity.paginate_meta;
                    mIsMore = (metaEntity.total_pages - metaEntity.current_page) > 0;
                } else {
                    mIsMore = false;
                }

                // A null or empty list shows the empty view, and any rows hide it.
                if (entityList == null || entityList.size() == 0) {
                    if (entityList != null) {
                        entityList.clear();
                    }
                    mHandler.setEmptyViewVisible(View.VISIBLE);
                } else {
                    mHandler.setEmptyViewVisible(View.GONE);
                }

                adapter.setList(entityList);
                // Marks this cycle as loaded, so requestDatas ignores further calls until onEvent
                // clears the flag.
                hasLoadedOnce = true;
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }

            @Override
            public void onError() {
                // On failure mPage steps back by one but never below 1, and the empty view is
                // shown and the refresh indicator ended.
                if (mPage > 1) mPage--;
                mHandler.setEmptyViewVisible(View.VISIBLE);
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }
        };
        return view;
    }

    @Override
    public void requestDatas() {
        // All guards must hold: the view exists, the fragment is visible and attached, nothing is
        // loaded yet, and the task is set and has a type. Any other task_type falls through and sends no
        // request.
        if (isPrepared && isVisible && !hasLoadedOnce && isAdded() && taskStatusEntity != null && taskEntity != null && !StringUtils.strIsEmpty(taskEntity.task_type)) {
            // Both calls pass the same nextErrorListener and page, so either schedule kind fills
            // the same list.
            if (taskEntity.task_type.equals("payment_schedule")) {
                TrackingsServiceImp.getInstance().paymentProgress(
                        new ProgressSubscriber<CommonDataEntity<List<PaymentScheduleEntity>>>(nextErrorListener, getActivity()),
                        taskStatusEntity.gid, taskEntity.task_status_id, mPage);
            } else if (taskEntity.task_type.equals("invoice_schedule")) {
                TrackingsServiceImp.getInstance().invoiceProgress(
                        new ProgressSubscriber<CommonDataEntity<List<PaymentScheduleEntity>>>(nextErrorListener, getActivity()),
                        taskStatusEntity.gid, taskEntity.task_status_id, mPage);
            }
        }
    }

    @Subscribe
    public void onEvent(TaskPaymentRecordEvent event) {
        // Clearing hasLoadedOnce is what lets requestDatas pass its guard again; it refetches the
        // current mPage, not page 1.
        if (event.isRefresh) {
            hasLoadedOnce = false;
            requestDatas();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
