/*
 * Shows one task's approval state and lets a permitted user submit, approve, reject or withdraw
 * approval. The task arrives through the constructor or a reload; onCreateView binds the views and
 * calls initViews, which picks a status badge, text and action buttons from taskEntity.status.
 * requestDatas reloads through aloneTaskStatus, and nextListener1 stores the result and redraws. A
 * button click goes through updateApproveStatus, which asks for confirmation and, for
 * price_approve tasks, sends the new status, then clears hasLoadedOnce and calls requestDatas
 * again so the screen shows the server's state.
 */
package com.albevo.documentary.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albevo.documentary.APIService.TrackingsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.common.DialogUtils;
import com.albevo.documentary.common.view.InformationSelectView;
import com.albevo.documentary.entity.AloneTaskStatusEntity;
import com.albevo.documentary.entity.HttpResult;
import com.albevo.documentary.entity.TaskEntity;
import com.albevo.documentary.entity.TrackingEntity;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.OrderUtils;
import com.albevo.documentary.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单的审批状态
 */
@Deprecated
public class TaskApproveFragment extends BaseFragment {
    /**
     * These names must match the ones TaskApproveFragment$$ViewBinder writes directly, which is
     * why the fields are not private.
     */
    @Bind(R.id.tv_status) TextView statusView;
    @Bind(R.id.tv_content) TextView contentView;
    @Bind(R.id.isv_approver) InformationSelectView approverView;
    @Bind(R.id.ll_approve)  LinearLayout approveLayout;
    @Bind(R.id.ll_approve1) LinearLayout approveLayout1;
    @Bind(R.id.ll_approve2) LinearLayout approveLayout2;
    @Bind(R.id.tv_approve) TextView approveView;
    @Bind(R.id.tv_pass) TextView passView;
    @Bind(R.id.tv_no_pass) TextView noPassView;
    /**
     * Set true once the views are bound; requestDatas refuses to run before that, so initViews is
     * never reached with unbound views.
     */
    private boolean isPrepared;
    /**
     * Handler for the approval update response, rebuilt on every confirmation in
     * updateApproveStatus.
     */
    private SubscriberOnNextListener<HttpResult<TrackingEntity>> nextListener;
    /**
     * Handler for the reload response; created in onCreateView and used by requestDatas.
     */
    private SubscriberOnNextListener<AloneTaskStatusEntity> nextListener1;
    private AloneTaskStatusEntity taskStatusEntity;
    private TaskEntity taskEntity;
    /**
     * Label for the task's type from OrderUtils, spliced into the confirmation messages.
     */
    private String typeName;

    /**
     * Used when the system recreates the fragment; both entities stay null, so initViews and
     * requestDatas return early.
     */
    public TaskApproveFragment() {

    }

    @SuppressLint("ValidFragment")
    public TaskApproveFragment(AloneTaskStatusEntity taskStatusEntity) {
        this.taskStatusEntity = taskStatusEntity;
        // taskStatusEntity must not be null here. taskEntity is always the task_status of
        // taskStatusEntity; both places that set one also set the other.
        this.taskEntity = taskStatusEntity.task_status;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_approve, container, false);
        ButterKnife.bind(this, view);
        // Marked before initViews so requestDatas, which checks this flag, may fetch once the view
        // hierarchy exists.
        isPrepared = true;
        initViews();

        nextListener1 = new SubscriberOnNextListener<AloneTaskStatusEntity>() {
            @Override
            public void onNext(AloneTaskStatusEntity aloneTaskStatusEntity) {
                taskStatusEntity = aloneTaskStatusEntity;
                taskEntity = aloneTaskStatusEntity.task_status;
                initViews();
                // Setting hasLoadedOnce stops requestDatas from fetching again until
                // updateApproveStatus clears it after a successful update.
                hasLoadedOnce = true;
            }
        };
        return view;
    }

    @Override
    public void requestDatas() {
        // Fetches only when the views exist, the fragment is visible and attached, no load has
        // succeeded yet and a task is known; otherwise the call does nothing.
        if (!isPrepared || !isVisible || hasLoadedOnce || !isAdded() || taskStatusEntity == null || taskEntity == null) {
            return;
        }
        // The ProgressSubscriber wraps nextListener1 with the activity; the task is identified by
        // gid, task_status_id and task_type.
        TrackingsServiceImp.getInstance().aloneTaskStatus(new ProgressSubscriber(nextListener1, getActivity()), taskStatusEntity.gid, taskEntity.task_status_id, taskEntity.task_type);
    }

    private void initViews() {
        if (taskStatusEntity == null || taskEntity == null) {
            return;
        }

        typeName = OrderUtils.getTypeName(taskEntity);

        // All action rows are hidden first because initViews runs again after each reload; without
        // this a row shown for an earlier status would stay visible.
        approveLayout.setVisibility(View.GONE);
        approveLayout1.setVisibility(View.GONE);
        approveLayout2.setVisibility(View.GONE);
        // Each status branch sets the badge and text; action rows appear only when is_edit on the
        // wrapper and is_operate on the task both equal "1". An unknown status leaves the badge
        // and text as they were and shows no actions.
        if ("incomplete".equals(taskEntity.status)) {
            statusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_order_incomplete));
            contentView.setText("未提交审批");
            if (taskStatusEntity.is_edit.equals("1") && taskEntity.is_operate.equals("1")) {
                approveLayout.setVisibility(View.VISIBLE);
                approveLayout1.setVisibility(View.VISIBLE);
                approveView.setText(R.string.submit_approve);
                // setOnClickListener replaces any earlier listener, so after a reload this single
                // button sends the action for the current status.
                approveLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateApproveStatus("提交审批", "提交审批后，将不可修改" + typeName + "，确认提交吗？", "submit");
                    }
                });
            }
        } else if ("completing".equals(taskEntity.status)) {
            statusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_order_completing));
            contentView.setText("已提交给 " + taskEntity.approver_name + " 审批");
            if (taskStatusEntity.is_edit.equals("1") && taskEntity.is_operate.equals("1")) {
                approveLayout.setVisibility(View.VISIBLE);
                approveLayout2.setVisibility(View.VISIBLE);
                // Approve sends "access" and reject sends "reject".
                passView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateApproveStatus("审批通过", "审批通过后，将不可修改" + typeName + "，确认审批通过吗？", "access");
                    }
                });
                noPassView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateApproveStatus("审批不通过", "审批不通过后，将可修改" + typeName + "，确认审批不通过吗？", "reject");
                    }
                });
            }
        } else if ("completed".equals(taskEntity.status)) {
            statusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_order_completed));
            contentView.setText("已由 " + taskEntity.approver_name + " 审批通过");
            if (taskStatusEntity.is_edit.equals("1") && taskEntity.is_operate.equals("1")) {
                approveLayout.setVisibility(View.VISIBLE);
                approveLayout1.setVisibility(View.VISIBLE);
                approveView.setText("撤销审批通过");
                approveLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Withdrawing approval sends the same "reject" status value as the reject
                        // button.
                        updateApproveStatus("撤销审批通过", "撤销审批通过后，可修改" + typeName + "，确认撤销吗？", "reject");
                    }
                });
            }
        } else if ("abort".equals(taskEntity.status)) {
            statusView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_order_approver_abort));
            contentView.setText("由 " + taskEntity.approver_name + " 审批不通过");
            if (taskStatusEntity.is_edit.equals("1") && taskEntity.is_operate.equals("1")) {
                approveLayout.setVisibility(View.VISIBLE);
                approveLayout1.setVisibility(View.VISIBLE);
                approveView.setText("重新提交审批");
                approveLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resubmitting after a rejection sends "submit", like the first
                        // submission.
                        updateApproveStatus("提交审批", "提交审批后，将不可修改" + typeName + "，确认提交吗？", "submit");
                    }
                });
            }
        }
        // The assignee is shown only when present; otherwise approverView keeps whatever content
        // it already had.
        if (!StringUtils.strIsEmpty(taskEntity.assignee_name)) {
            approverView.setContent(taskEntity.assignee_name);
        }
    }

    /**
     * title and content go to the confirmation dialog; status is the value sent to the server, one
     * of submit, access or reject.
     */
    private void updateApproveStatus(final String title, final String content, final String status) {
        DialogUtils.showDialog(getActivity(), title, content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent for a task without task_type, and among typed tasks only
                // price_approve makes a request here; other types confirm without effect.
                if (!StringUtils.strIsEmpty(taskEntity.task_type)) {
                    nextListener = new SubscriberOnNextListener<HttpResult<TrackingEntity>>() {
                        @Override
                        public void onNext(HttpResult<TrackingEntity> httpResult) {
                            // Only code "0" is handled; other codes get no action in this
                            // listener. One specific message under code 0 means the price must
                            // first be set elsewhere, so a notice dialog is shown and no refresh
                            // happens.
                            if (httpResult.code.equals("0")) {
                                if ("请先登录跟单王网页版报价".equals(httpResult.message)) {
                                    DialogUtils.showDialog(getActivity(), "报价审批", "请先登录跟单王网页版报价");
                                } else {
                                    // The updated tracking data is posted for other subscribers,
                                    // then hasLoadedOnce is cleared so the following requestDatas
                                    // passes its guard and reloads this screen, provided the
                                    // fragment is still visible and attached.
                                    EventBus.getDefault().post(httpResult.data);
                                    hasLoadedOnce = false;
                                    requestDatas();
                                }
                            }
                        }
                    };
                    if ("price_approve".equals(taskEntity.task_type)) {
                        TrackingsServiceImp.getInstance().priceApproveStatus(new ProgressSubscriber(nextListener, getActivity()), taskStatusEntity.gid, taskEntity.task_status_id, status);
                    }
                }
            }
        }, "取消");
    }
}
