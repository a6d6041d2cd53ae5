/*
 * Shows progress for a single payment or invoice schedule task: the planned, completed and
 * remaining amounts, a prompt message, the assignee and the due or completion date. Amounts are
 * loaded from the tracking service according to the task type, and the add-amount dialog posts a
 * new amount to the matching endpoint. Permission flags on the status entity decide which rows are
 * editable. EventBus ties it to other screens: a picked member updates the assignee row, and a
 * refresh event re-fetches the status and rebuilds every row through initViews.
 */
package com.albevo.documentary.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albevo.documentary.APIService.TrackingsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.activity.TaskAssignActivity;
import com.albevo.documentary.common.DensityUtils;
import com.albevo.documentary.common.DialogUtils;
import com.albevo.documentary.common.view.InformationDateView;
import com.albevo.documentary.common.view.InformationSelectView;
import com.albevo.documentary.entity.AloneTaskStatusEntity;
import com.albevo.documentary.entity.GainMembersEntity;
import com.albevo.documentary.entity.PaymentEntity;
import com.albevo.documentary.entity.TaskEntity;
import com.albevo.documentary.entity.TrackingEntity;
import com.albevo.documentary.event.TaskPaymentEvent;
import com.albevo.documentary.event.TaskPaymentRecordEvent;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.CommonUtils;
import com.albevo.documentary.utils.KeyboardUtils;
import com.albevo.documentary.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 回款、开票
 */
public class TaskPaymentScheduleFragment extends BaseFragment {
    @Bind(R.id.tv_plan_amount)
    TextView planAmountView;
    @Bind(R.id.tv_prompt_message)
    TextView promptMessageView;
    @Bind(R.id.tv_completed)
    TextView completedView;
    @Bind(R.id.tv_remaining)
    TextView remainingView;
    @Bind(R.id.ll_add_amount)
    LinearLayout addAmountLayout;
    @Bind(R.id.isv_task_head)
    InformationSelectView taskHeadView;
    @Bind(R.id.idv_task_due_to)
    InformationDateView taskDueToView;

    /**
     * Set once the layout is inflated and bound; read by the lazy-load check in requestDatas.
     */
    private boolean isPrepared;

    /**
     * Status wrapper passed in by the constructor and replaced by each refresh; its gid is sent
     * with every service call made here.
     */
    private AloneTaskStatusEntity taskStatusEntity;

    /**
     * Always the task_status of taskStatusEntity; the two are assigned together so they never
     * describe different tasks.
     */
    private TaskEntity taskEntity;

    /**
     * Last raw text submitted from the amount dialog, before the trailing-point cleanup is
     * applied.
     */
    private String amount;
    private SubscriberOnNextListener<PaymentEntity> nextListener;
    private SubscriberOnNextListener<TrackingEntity> nextListener1;

    public TaskPaymentScheduleFragment() {

    }

    /**
     * Dereferences the entity straight away, so it must be non-null; the no-argument constructor
     * leaves both entities null, and initViews then leaves every view at its layout default.
     */
    @SuppressLint("ValidFragment")
    public TaskPaymentScheduleFragment(AloneTaskStatusEntity taskStatusEntity) {
        this.taskStatusEntity = taskStatusEntity;
        taskEntity = taskStatusEntity.task_status;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_payment_schedule, container, false);
        // Binding must precede initViews, which writes to the bound fields.
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events arrive only while the views
        // exist.
        EventBus.getDefault().register(this);

        isPrepared = true;

        initViews();
        return view;
    }

    @Override
    public void requestDatas() {
        if (!isPrepared || !isVisible || hasLoadedOnce || isAdded()) {
            return;
        } else {

        }
    }

    /**
     * Each permission and status flag is compared with equals on the field, so these strings must
     * be non-null when both entities are present.
     */
    private void initViews() {
        if (taskStatusEntity != null && taskEntity != null) {
            if (!StringUtils.strIsEmpty(taskStatusEntity.prompt_message)) {
                promptMessageView.setVisibility(View.VISIBLE);
                promptMessageView.setText(taskStatusEntity.prompt_message);
            } else {
                promptMessageView.setVisibility(View.GONE);
            }

            // The add-amount row appears only when both task_popedom and is_edit are "1"; for
            // example "1" and "0" hides it.
            if (taskStatusEntity.task_popedom.equals("1") && taskStatusEntity.is_edit.equals("1")) {
                addAmountLayout.setVisibility(View.VISIBLE);
            } else {
                addAmountLayout.setVisibility(View.GONE);
            }

            getStatusShowData();

            // taskHead checks the same member_popedom flag, so the arrow and the click behaviour
            // stay in agreement.
            if (taskStatusEntity.member_popedom.equals("1")) {
                taskHeadView.setArrowVisible(View.VISIBLE);
            } else {
                taskHeadView.setArrowVisible(View.GONE);
            }

            // When the name is empty the row keeps whatever it already shows, which after a
            // refresh may be the previous assignee.
            if (!StringUtils.strIsEmpty(taskEntity.assignee_name)) {
                taskHeadView.setContent(taskEntity.assignee_name);
            }

            // Only when due_popedom is "1" can the date be changed; each chosen date is sent at
            // once and the returned tracking record is broadcast.
            if (taskStatusEntity.due_popedom.equals("1")) {
                taskDueToView.setArrowVisible(View.VISIBLE);
                taskDueToView.setmClickable(true);

                taskDueToView.setContentChangedListener(new InformationDateView.ContentChangedListener() {
                    @Override
                    public void onChanged(String dueAt) {
                        nextListener2 = new SubscriberOnNextListener<TrackingEntity>() {
                            @Override
                            public void onNext(TrackingEntity trackingEntity) {
                                EventBus.getDefault().post(trackingEntity);
                            }
                        };
                        TrackingsServiceImp.getInstance().alterDueAt(
                                new ProgressSubscriber<>(nextListener2, getActivity()),
                                taskStatusEntity.gid, taskEntity.task_status_id, dueAt);
                    }
                });


            } else {
                taskDueToView.setArrowVisible(View.GONE);
                taskDueToView.setmClickable(false);
            }

            // Completed tasks show their completion date; other tasks show the due date, or the
            // placeholder text when none is set.
            if (taskEntity.status.equals("completed")) {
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
        }
    }

    /**
     * Fetches the amount summary for the two schedule types only; an empty or other task_type
     * issues no request, and the amount rows keep their current text.
     */
    private void getStatusShowData() {
        if (!StringUtils.strIsEmpty(taskEntity.task_type)) {
            nextListener = new SubscriberOnNextListener<PaymentEntity>() {
                @Override
                public void onNext(PaymentEntity paymentEntity) {
                    planAmountView.setText(paymentEntity.total_amount);
                    completedView.setText(paymentEntity.paid_amount);
                    remainingView.setText(paymentEntity.balance_amount);
                    // Completed amount gets a marker icon on its right only when is_beyond is "1";
                    // the else branch clears it, because a refresh runs this again and an earlier
                    // icon would otherwise stay.
                    if (!StringUtils.strIsEmpty(paymentEntity.is_beyond) && paymentEntity.is_beyond.equals("1")) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.beyond);
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set first or the icon would be drawn at zero size.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        completedView.setCompoundDrawables(null, null, drawable, null);
                        completedView.setCompoundDrawablePadding(DensityUtils.dp2px(getActivity(), 4));
                    } else {
                        completedView.setCompoundDrawables(null, null, null, null);
                    }
                }
            };
            if (taskEntity.task_type.equals("payment_schedule")) {
                TrackingsServiceImp.getInstance().paymentStatusShow(
                        new ProgressSubscriber<>(nextListener, getActivity()),
                        taskStatusEntity.gid, taskEntity.task_status_id);
            }else if (taskEntity.task_type.equals("invoice_schedule")){
                TrackingsServiceImp.getInstance().invoiceStatusShow(
                        new ProgressSubscriber<>(nextListener, getActivity()),
                        taskStatusEntity.gid, taskEntity.task_status_id);
            }
        }
    }

    @OnClick(R.id.ll_add_amount)
    public void addAmount() {
        // No task means there is nothing to name in the dialog or to post an amount against.
        if (taskEntity == null) {
            return;
        }
        showAmountUpdate();
    }

    @OnClick(R.id.isv_task_head)
    public void taskHead() {
        if (taskStatusEntity != null && taskStatusEntity.member_popedom.equals("1")) {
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
     * Set only by a GainMembersEntity event and kept for the fragment's lifetime; a later status
     * refresh does not clear it.
     */
    private GainMembersEntity membersEntity;

    @Subscribe
    public void onEvent(GainMembersEntity entity) {
        if (entity != null) {
            membersEntity = entity;
            taskHeadView.setContent(membersEntity.name);
        }
    }

    @Subscribe
    public void onEvent(TaskPaymentEvent event) {
        // Events with isRefresh false are ignored.
        if (event.isRefresh) {
            updateDate();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private SubscriberOnNextListener<TrackingEntity> nextListener2;

    /**
     * Re-fetches the task status and, on success, replaces both entities and reruns initViews,
     * which in turn re-requests the amount summary.
     */
    private void updateDate() {
        if (taskStatusEntity == null) {
            return;
        }
        SubscriberOnNextListener<AloneTaskStatusEntity> nextListener = new SubscriberOnNextListener<AloneTaskStatusEntity>() {
            @Override
            public void onNext(AloneTaskStatusEntity statusEntity) {
                taskStatusEntity = statusEntity;
                taskEntity = taskStatusEntity.task_status;
                initViews();
            }
        };
        TrackingsServiceImp.getInstance().aloneTaskStatus(
                new ProgressSubscriber<>(nextListener, getActivity()), taskStatusEntity.gid, taskEntity.task_status_id, taskEntity.task_type);
    }

    private EditText editText;

    /**
     * A new EditText is built for each dialog so no earlier input or watcher carries over.
     */
    private void showAmountUpdate() {
        initEditText();

        DialogUtils.showDialog(getActivity(), "进度记录", "请填写本次" + taskEntity.name + "金额", editText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount = editText.getText().toString();
                // An empty amount or task type closes the dialog without a request; other task
                // types also send nothing.
                if (!StringUtils.strIsEmpty(amount) && !StringUtils.strIsEmpty(taskEntity.task_type)) {
                    nextListener1 = new SubscriberOnNextListener<TrackingEntity>() {
                        @Override
                        public void onNext(TrackingEntity trackingEntity) {
                            EventBus.getDefault().post(trackingEntity);
                            EventBus.getDefault().post(new TaskPaymentRecordEvent(true));
                            updateDate();
                        }
                    };
                    if (taskEntity.task_type.equals("payment_schedule")) {
                        TrackingsServiceImp.getInstance().paymentSchedule(
                                new ProgressSubscriber<>(nextListener1, getActivity()), taskStatusEntity.gid, taskEntity.task_status_id, StringUtils.removeLastPoint(amount));
                    } else if (taskEntity.task_type.equals("invoice_schedule")) {
                        TrackingsServiceImp.getInstance().invoiceSchedule(
                                new ProgressSubscriber<>(nextListener1, getActivity()), taskStatusEntity.gid, taskEntity.task_status_id, StringUtils.removeLastPoint(amount));
                    }
                }
            }
        }, "取消");
        // The keyboard is opened after the dialog is shown so the input is ready for typing.
        KeyboardUtils.openKeybord(getActivity());
    }

    private void initEditText() {
        editText = new EditText(getActivity());
        editText.setHint("本次完成金额");
        // The phone input class brings up a numeric keypad, yet its extra symbols can still be
        // typed, so afterTextChanged filters them.
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        editText.setPadding(0, DensityUtils.dp2px(getActivity(), 8), 0, DensityUtils.dp2px(getActivity(), 8));
        editText.setBackgroundDrawable(null);
        // A line drawable set as the bottom compound drawable stands in for the cleared background
        // as an underline.
        Drawable drawable = getResources().getDrawable(R.drawable.shape_line);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        editText.setCompoundDrawables(null, null, null, drawable);
        editText.setCompoundDrawablePadding(DensityUtils.dp2px(getActivity(), 2));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s; calling setText below re-enters this watcher, so
                // each rewritten value is checked again.
                String sourceStr = editText.getText().toString();
                String result = CommonUtils.clearWrongChar1(sourceStr);

                if (!result.equals(sourceStr)) {
                    editText.setText(result);
                    // After setText the cursor goes back to the end so typing continues in place.
                    editText.setSelection(result.length());
                }

                //判断是否超出钱的最大限制
                boolean isMore = CommonUtils.isMoreThan_Money(result);
                if (isMore) {
                    // Drops the last character typed; for example, if "123456" is over the limit
                    // it becomes "12345" with the cursor at 5.
                    editText.setText(result.substring(0, result.length() - 1));
                    editText.setSelection(result.length() - 1);
                }
            }
        });
    }
}
