/*
 * Shows one task's status choices, prompt message, assignee and due or completion date, all built
 * from an AloneTaskStatusEntity passed to the constructor. onCreateView binds the views, registers
 * with EventBus, then runs initViews. initViews fills every view and picks editable or read-only
 * behaviour from the entity's permission flags, where "1" means allowed. A picked date is sent
 * through TrackingsServiceImp.alterDueAt, and a successful change is rebroadcast as a
 * TrackingEntity event. Assignee changes come back as GainMembersEntity events, which update the
 * shown name and the id later passed to the assign screen.
 */
package com.albevo.documentary.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albevo.documentary.APIService.TrackingsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.activity.TaskAssignActivity;
import com.albevo.documentary.adapter.TaskStatusRecordingAdapter;
import com.albevo.documentary.common.view.InformationDateView;
import com.albevo.documentary.common.view.InformationSelectView;
import com.albevo.documentary.entity.AloneTaskStatusEntity;
import com.albevo.documentary.entity.ConditionLastEntity;
import com.albevo.documentary.entity.GainMembersEntity;
import com.albevo.documentary.entity.TaskEntity;
import com.albevo.documentary.entity.TrackingEntity;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.ScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 任务的状态 任务的进度 任务的负责人 任务的到期日期
 */
public class TaskStatusRecordingFragment extends BaseFragment {

    @Bind(R.id.list_view)
    ScrollListView listView;
    @Bind(R.id.tv_prompt_message)
    TextView promptMessageView;
    @Bind(R.id.idv_task_due_to)
    InformationDateView taskDueToView;    //任务的到期日期
    @Bind(R.id.isv_task_head)
    InformationSelectView taskHeadView;   //任务的负责人

    /**
     * Set once the views are bound, and read only by requestDatas.
     */
    private boolean isPrepared;

    private TaskStatusRecordingAdapter adapter;

    private AloneTaskStatusEntity taskStatusEntity;
    private TaskEntity taskEntity;

    /**
     * Rows shown by the adapter: server-provided status options when the task is editable,
     * otherwise a single row for the current status.
     */
    private List<ConditionLastEntity> entityList;

    /**
     * Last assignee received by onEvent; when it is set, taskHead prefers its member_id over the
     * task's original assignee_id.
     */
    private GainMembersEntity membersEntity;

    private SubscriberOnNextListener<List<ConditionLastEntity>> nextListener;
    private SubscriberOnNextListener<TrackingEntity> nextListener1;
    private SubscriberOnNextListener<TrackingEntity> nextListener2;

    public TaskStatusRecordingFragment() {
    }

    /**
     * Fragments recreated by the system go through the no-arg constructor, which leaves both
     * entities null; initViews and taskHead then return early.
     */
    @SuppressLint("ValidFragment")
    public TaskStatusRecordingFragment(AloneTaskStatusEntity statusEntity) {
        this.taskStatusEntity = statusEntity;
        taskEntity = taskStatusEntity.task_status;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_status_recording, container, false);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView; EventBus throws when an object that is
        // still registered registers again, so the two calls must stay balanced.
        EventBus.getDefault().register(this);

        isPrepared = true;
        // Runs after ButterKnife.bind because it dereferences the bound view fields.
        initViews();
        setListener();

        return view;
    }

    @Override
    public void requestDatas() {
        if (!isPrepared || !isVisible || hasLoadedOnce || isAdded()) return;

    }

    private void initViews() {
        // With null entities, for example after no-arg construction, every view keeps its layout
        // default.
        if (taskStatusEntity == null || taskEntity == null) return;
        if (!StringUtils.strIsEmpty(taskStatusEntity.prompt_message)) {
            promptMessageView.setVisibility(View.VISIBLE);
            promptMessageView.setText(taskStatusEntity.prompt_message);
        } else {
            promptMessageView.setVisibility(View.GONE);
        }

        // Created only once; later runs of initViews, such as after a status refresh, reuse it and
        // only replace its list and status.
        if (adapter == null) {
            adapter = new TaskStatusRecordingAdapter(getActivity());
            listView.setAdapter(adapter);
        }

        // Editable only when both is_edit and task_popedom are "1"; for example, is_edit "1" with
        // task_popedom "0" takes the read-only branch.
        if (taskStatusEntity.is_edit.equals("1") && taskStatusEntity.task_popedom.equals("1")) {
            nextListener = new SubscriberOnNextListener<List<ConditionLastEntity>>() {
                @Override
                public void onNext(List<ConditionLastEntity> conditionLastEntities) {
                    entityList = conditionLastEntities;
                    // The current task status is given to the adapter before the list, so the
                    // adapter already has it when the rows are set.
                    adapter.setStatus(taskEntity.status);
                    adapter.setList(entityList);
                }
            };
            TrackingsServiceImp.getInstance().taskStatusShow(new ProgressSubscriber<>(nextListener, getActivity()));
        } else {
            // Read-only case: a single row that carries the current status value and its display
            // label.
            entityList = new ArrayList<>();
            ConditionLastEntity entity = new ConditionLastEntity();
            entity.value = taskEntity.status;
            // A status outside these four leaves label as ConditionLastEntity initialises it.
            if (taskEntity.status.equals("incomplete")) {
                entity.label = "未开始";
            } else if (taskEntity.status.equals("completing")) {
                entity.label = "进行中";
            } else if (taskEntity.status.equals("completed")) {
                entity.label = "已完成";
            } else if (taskEntity.status.equals("abort")) {
                entity.label = "跳过";
            }
            entityList.add(entity);
            adapter.setList(entityList);
        }

        // The arrow only marks the row as actionable; taskHead checks member_popedom again on its
        // own.
        if (taskStatusEntity.member_popedom.equals("1")) {
            taskHeadView.setArrowVisible(View.VISIBLE);
        } else {
            taskHeadView.setArrowVisible(View.GONE);
        }
        // An empty assignee_name keeps whatever the view already shows, such as a name set earlier
        // by onEvent.
        if (!StringUtils.strIsEmpty(taskEntity.assignee_name)) {
            taskHeadView.setContent(taskEntity.assignee_name);
        }

        // Finished tasks (completed or abort) show completed_at as a completion date; any other
        // status shows due_at as the deadline, or the literal "无" when due_at is empty.
        if (taskEntity.status.equals("completed") || taskEntity.status.equals("abort")) {
            taskDueToView.setTitle("任务完成日期");
            taskDueToView.setContent(taskEntity.completed_at);
        } else {
            taskDueToView.setTitle("任务截止日期");
            if (!StringUtils.strIsEmpty(taskEntity.due_at)) {
                taskDueToView.setContent(taskEntity.due_at);
            } else {
                taskDueToView.setContent("无");
            }
        }
        // A date can be picked only when due_popedom is "1"; each picked date is sent to
        // alterDueAt with gid and task_status_id, and the returned TrackingEntity is broadcast for
        // other subscribers.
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
    }

    /**
     * Opens the assign screen only when member_popedom is "1", passing gid, task_status_id and the
     * current assignee id; for example, after a GainMembersEntity event with member_id 7 the extra
     * is 7 rather than the task's assignee_id.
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

    public void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row taps do nothing unless both is_edit and task_popedom are "1", the same test
                // that chose the editable list in initViews.
                if (!taskStatusEntity.is_edit.equals("1") || !taskStatusEntity.task_popedom.equals("1")) return;
                // The tapped row's entity is final so that the callback below can read its value.
                final ConditionLastEntity entity = (ConditionLastEntity) parent.getItemAtPosition(position);
                nextListener1 = new SubscriberOnNextListener<TrackingEntity>() {
                    @Override
                    public void onNext(TrackingEntity trackingEntity) {
                        adapter.setStatus(entity.value);
                        adapter.notifyDataSetChanged();
                        EventBus.getDefault().post(trackingEntity);
                        SubscriberOnNextListener listener = new SubscriberOnNextListener<AloneTaskStatusEntity>() {
                            @Override
                            public void onNext(AloneTaskStatusEntity aloneTaskStatusEntity) {
                                taskStatusEntity = aloneTaskStatusEntity;
                                taskEntity = taskStatusEntity.task_status;
                                initViews();
                            }
                        };
                        TrackingsServiceImp.getInstance().aloneTaskStatus(new ProgressSubscriber<>(listener, getActivity()),
                                taskStatusEntity.gid, taskEntity.task_status_id, taskEntity.task_type);
                    }
                };
            }
        });
    }

    /**
     * 如果成员调整了，更新数据
     */
    @Subscribe
    public void onEvent(GainMembersEntity entity) {
        // @Subscribe sets no threadMode, so this runs on the posting thread; the name is shown at
        // once, and membersEntity is kept for the next taskHead call.
        if (entity == null) return;
        membersEntity = entity;
        taskHeadView.setContent(membersEntity.name);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery to a fragment whose views are gone, and lets the next onCreateView
        // register again.
        EventBus.getDefault().unregister(this);
    }
}
