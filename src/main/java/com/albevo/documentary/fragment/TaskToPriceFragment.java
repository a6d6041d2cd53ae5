/*
 * Shows an assignee, a due or completion date and a price count, plus a link to the price when the
 * task has one, all from an AloneTaskStatusEntity given at construction. onCreateView binds the
 * views, registers with EventBus and calls initViews, which fills the views and enables editing
 * according to member_popedom and due_popedom. A RefreshDataEvent addressed to this class
 * re-fetches the status through aloneTaskStatus and re-runs initViews on the new data.
 * GainMembersEntity events update the shown assignee.
 */
package com.albevo.documentary.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albevo.documentary.APIService.TrackingsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.activity.AddPriceActivity_new;
import com.albevo.documentary.activity.TaskAssignActivity;
import com.albevo.documentary.common.view.InformationDateView;
import com.albevo.documentary.common.view.InformationSelectView;
import com.albevo.documentary.entity.AloneTaskStatusEntity;
import com.albevo.documentary.entity.GainMembersEntity;
import com.albevo.documentary.entity.TaskEntity;
import com.albevo.documentary.entity.TrackingEntity;
import com.albevo.documentary.event.RefreshDataEvent;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 任务负责人，任务截止日期，已报价的任务的内容编辑日期模块
 */
@Deprecated
public class TaskToPriceFragment extends BaseFragment {

    @Bind(R.id.idv_task_due_to)
    InformationDateView taskDueToView;
    @Bind(R.id.isv_task_head)
    InformationSelectView taskHeadView;
    @Bind(R.id.ll_to_price)
    LinearLayout toPriceLayout;
    @Bind(R.id.tv_content)
    TextView contentView;

    /**
     * Set once the views are bound, and read only by requestDatas.
     */
    private boolean isPrepared;

    private AloneTaskStatusEntity taskStatusEntity;
    private TaskEntity taskEntity;

    /**
     * Assignee from the latest GainMembersEntity event; taskHead prefers it over
     * taskEntity.assignee_id.
     */
    private GainMembersEntity membersEntity;

    /**
     * Callback for the refresh request made in onEvent(RefreshDataEvent).
     */
    private SubscriberOnNextListener<AloneTaskStatusEntity> nextListener;
    private SubscriberOnNextListener<TrackingEntity> nextListener2;

    public TaskToPriceFragment() {
    }

    /**
     * Recreation through the no-arg constructor leaves both entities null, so initViews, taskHead
     * and the refresh handler all return early.
     */
    @SuppressLint("ValidFragment")
    public TaskToPriceFragment(AloneTaskStatusEntity statusEntity) {
        this.taskStatusEntity = statusEntity;
        taskEntity = taskStatusEntity.task_status;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_to_price, container, false);
        ButterKnife.bind(this, view);
        // Balanced by the unregister in onDestroyView, because EventBus throws when the same
        // object registers a second time.
        EventBus.getDefault().register(this);

        isPrepared = true;
        initViews();

        return view;
    }

    @Override
    public void requestDatas() {
        if (!isPrepared || !isVisible || hasLoadedOnce || isAdded()) return;

    }

    private void initViews() {
        if (taskStatusEntity == null || taskEntity == null) return;
        // An empty price_count keeps the layout's text.
        if (!StringUtils.strIsEmpty(taskEntity.price_count)) {
            contentView.setText(taskEntity.price_count);
        }
        if (taskStatusEntity.member_popedom.equals("1")) {
            taskHeadView.setArrowVisible(View.VISIBLE);
        } else {
            taskHeadView.setArrowVisible(View.GONE);
        }
        if (!StringUtils.strIsEmpty(taskEntity.assignee_name)) {
            taskHeadView.setContent(taskEntity.assignee_name);
        }
        // Dates can be picked only when due_popedom is "1"; each one goes to alterDueAt, and the
        // resulting TrackingEntity is broadcast on EventBus.
        if (taskStatusEntity.due_popedom.equals("1")) {
            taskDueToView.setArrowVisible(View.VISIBLE);
            taskDueToView.setmClickable(true);
            taskDueToView.setContentChangedListener(new InformationDateView.ContentChangedListener() {
                @Override
                public void onChanged(String content) {
                    nextListener2 = new SubscriberOnNextListener<TrackingEntity>() {
                        @Override
                        public void onNext(TrackingEntity trackingEntity) {
                            EventBus.getDefault().post(trackingEntity);
                        }
                    };
                    TrackingsServiceImp.getInstance().alterDueAt(new ProgressSubscriber<>(nextListener2, getActivity()),
                            taskStatusEntity.gid, taskEntity.task_status_id, content);
                }
            });
        } else {
            taskDueToView.setArrowVisible(View.GONE);
            taskDueToView.setmClickable(false);
        }

        // Only completed counts as finished here, and an empty due_at leaves the view's previous
        // content instead of a placeholder.
        if (taskEntity.status.equals("completed")) {
            taskDueToView.setTitle("任务完成日期");
            taskDueToView.setContent(taskEntity.completed_at);
        } else {
            taskDueToView.setTitle("任务截止日期");
            if (!StringUtils.strIsEmpty(taskEntity.due_at)) {
                taskDueToView.setContent(taskEntity.due_at);
            }
        }

        // The link appears only when to_price is exactly "1"; tapping it opens
        // AddPriceActivity_new with come_from "isPrice" and item_id set to last_price_id.
        if (!StringUtils.strIsEmpty(taskEntity.to_price) && "1".equals(taskEntity.to_price)) {
            toPriceLayout.setVisibility(View.VISIBLE);
            toPriceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), AddPriceActivity_new.class);
                    intent.putExtra("come_from", "isPrice");
                    intent.putExtra("item_id", taskStatusEntity.last_price_id);
                    startActivity(intent);
                }
            });
        } else {
            toPriceLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Only member_popedom "1" opens TaskAssignActivity; it passes membersEntity.member_id if an
     * assignee event has arrived, otherwise taskEntity.assignee_id.
     */
    @OnClick(R.id.isv_task_head)
    public void taskHead() {
        if (taskStatusEntity == null || taskEntity == null) return;
        if (taskStatusEntity.member_popedom.equals("1")) {
            Intent intent = new Intent(getActivity(), TaskAssignActivity.class);
            intent.putExtra("gid", taskStatusEntity.gid);
            intent.putExtra("task_status_id", taskEntity.task_status_id);
            if (membersEntity != null) {
                intent.putExtra("assignee_id", membersEntity.member_id);
            } else {
                intent.putExtra("assignee_id", taskEntity.assignee_id);
            }
            startActivity(intent);
        }
    }

    /**
     * 负责人变更后，更新显示
     */
    @Subscribe
    public void onEvent(GainMembersEntity entity) {
        // Uses the default threadMode, so it runs on the posting thread and updates the view
        // there.
        if (entity == null) return;
        membersEntity = entity;
        taskHeadView.setContent(membersEntity.name);
    }

    /**
     * 收到针对本页面的刷新事件后，重新请求并更新数据
     */
    @Subscribe
    public void onEvent(RefreshDataEvent event) {
        // Acts only when isRefresh() is true and the target equals "TaskToPriceFragment"; for
        // example, an event whose target is "TaskStatusRecordingFragment" is ignored here.
        if (!event.isRefresh() || !event.getTarget().equals(getClass().getSimpleName())) return;
        if (taskStatusEntity == null || taskEntity == null) return;
        nextListener = new SubscriberOnNextListener<AloneTaskStatusEntity>() {
            @Override
            public void onNext(AloneTaskStatusEntity aloneTaskStatusEntity) {
                taskStatusEntity = aloneTaskStatusEntity;
                taskEntity = taskStatusEntity.task_status;
                initViews();
            }
        };
        // Sends the current gid, task_status_id and task_type; the reply replaces both entities,
        // and initViews redraws every view from them.
        TrackingsServiceImp.getInstance().aloneTaskStatus(new ProgressSubscriber<>(nextListener, getActivity()),
                taskStatusEntity.gid, taskEntity.task_status_id, taskEntity.task_type);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, the destroyed fragment would keep receiving events and touching views that
        // are no longer shown.
        EventBus.getDefault().unregister(this);
    }
}
