/*
 * Shows a payment plan's amount and planned amount. When the plan's popedom is 1 it also shows an
 * update link that opens a dialog holding an amount field. The listener created in onCreateView
 * stores the received PaymentPlanModel in planModel and renders it through initView.
 * showPlanUpdate and initEditText read both planModel and taskStatusEntity, so both must be set
 * before the update link is clicked. The amount field passes every edit through CommonUtils, which
 * strips characters and then trims trailing characters while the value is over the money limit.
 */
package com.albevo.documentary.fragment;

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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.common.DensityUtils;
import com.albevo.documentary.common.DialogUtils;
import com.albevo.documentary.entity.AloneTaskStatusEntity;
import com.albevo.documentary.event.RefreshTrackingEvent;
import com.albevo.documentary.event.TaskPaymentEvent;
import com.albevo.documentary.model.PaymentPlanModel;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.CommonUtils;
import com.albevo.documentary.utils.KeyboardUtils;
import com.albevo.documentary.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class TaskPaymentPlanFragment extends BaseListFragment {
    @Bind(R.id.tv_amount)
    TextView amountView;
    @Bind(R.id.tv_plan_amount)
    TextView planAmountView;
    @Bind(R.id.tv_update)
    TextView updateView;
    /**
     * Rebuilt on each showPlanUpdate; both the dialog and the text watcher read this field.
     */
    private EditText editText;
    private boolean isPrepared;

    /**
     * Assigned in onCreateView; its onNext stores the model and redraws the views.
     */
    private SubscriberOnNextListener listener;
    private PaymentPlanModel planModel;
    /**
     * Supplied through setTaskStatusEntity; showPlanUpdate reads task_status.name from it, so it
     * must be set before the dialog opens.
     */
    private AloneTaskStatusEntity taskStatusEntity;

    public void setTaskStatusEntity(AloneTaskStatusEntity taskStatusEntity) {
        this.taskStatusEntity = taskStatusEntity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_payment_plan, container, false);
        ButterKnife.bind(this, view);
        // Set right after binding; requestDatas returns early until then.
        isPrepared = true;


        listener = new SubscriberOnNextListener<PaymentPlanModel>() {
            @Override
            public void onNext(PaymentPlanModel paymentPlanModel) {
                // Stored first because initView reads planModel.
                planModel = paymentPlanModel;
                initView();
            }
        };
        return view;
    }

    private void initView() {
        amountView.setText(planModel.amount);
        planAmountView.setText(planModel.plan_amount);
        // Only popedom 1 shows the update link; any other value hides it with GONE, so it takes no
        // layout space.
        if (planModel.popedom == 1) {
            updateView.setVisibility(View.VISIBLE);
            updateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPlanUpdate();
                }
            });
        } else {
            updateView.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestDatas() {
        if (!isPrepared || !isVisible || hasLoadedOnce || !isAdded()) {
            return;
        }
        if (taskStatusEntity != null
                && taskStatusEntity.task_status != null
                && !StringUtils.strIsEmpty(taskStatusEntity.task_status.task_type)) {
        }
    }

    private void showPlanUpdate() {
        // Pre-fills the field with compute_amount, not with the displayed plan_amount.
        initEditText(planModel.compute_amount);
        // The dialog's content is the editText just built by initEditText.
        DialogUtils.showDialog(getActivity(), "任务计划", "请填写 " + taskStatusEntity.task_status.name + "的计划金额", editText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String planAmount = editText.getText().toString();
                // Empty input leaves the plan unchanged.
                if (!StringUtils.strIsEmpty(planAmount)) {
                    new SubscriberOnNextListener<PaymentPlanModel>() {
                        @Override
                        public void onNext(PaymentPlanModel paymentPlanModel) {
                            EventBus.getDefault().post(new RefreshTrackingEvent(taskStatusEntity.gid));
                            EventBus.getDefault().post(new TaskPaymentEvent(true));
                            planModel = paymentPlanModel;
                            initView();
                        }
                    };
                }
            }
        }, "取消");
        // Requests the soft keyboard right after the dialog is shown, for typing the amount.
        KeyboardUtils.openKeybord(getActivity());
    }

    private void initEditText(String amount) {
        // A new field each time, so text from an earlier dialog is not carried over.
        editText = new EditText(getActivity());
        editText.setHint("计划金额");
        editText.setText(amount);
        // The phone input type brings up the dialer-style numeric keypad.
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        editText.setPadding(0, DensityUtils.dp2px(getActivity(), 8), 0, DensityUtils.dp2px(getActivity(), 8));
        // Removes the default background and draws shape_line below the text instead.
        editText.setBackgroundDrawable(null);
        Drawable drawable = getResources().getDrawable(R.drawable.shape_line);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        editText.setCompoundDrawables(null, null, null, drawable);
        editText.setCompoundDrawablePadding(DensityUtils.dp2px(getActivity(), 2));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editText.getText().toString();
                String newStr = CommonUtils.clearWrongChar1(str);
                // Trim trailing characters until the amount is within the allowed limit
                while (CommonUtils.isMoreThan_Money(newStr)) {
                    newStr = newStr.substring(0, newStr.length() - 1);
                }
                // setText fires this watcher again; writing back only on a change lets the second
                // pass see equal strings and stop.
                if (!newStr.equals(str)) {
                    editText.setText(newStr);
                    // Puts the cursor at the end of the corrected text.
                    editText.setSelection(newStr.length());
                }
            }
        });

    }

}
