/*
 * Shows one production-schedule task: a prompt message, a per-product progress list, the assignee
 * row and the due or completion date. The constructor stores the task status. onCreateView binds
 * the views, registers with EventBus and calls initViews. initViews fills the rows from the stored
 * status, sets editing rights and requests the product progress list, whose result feeds the
 * adapter and its attachment list. A GainMembersEntity event changes the shown assignee. A
 * refreshing TaskProduceEvent reloads the status through updateDate, which runs initViews again.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albevo.documentary.APIService.TrackingsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.activity.TaskAssignActivity;
import com.albevo.documentary.adapter.ProduceScheduleTaskAdapter;
import com.albevo.documentary.app.IApplication;
import com.albevo.documentary.common.DensityUtils;
import com.albevo.documentary.common.DialogUtils;
import com.albevo.documentary.common.view.InformationDateView;
import com.albevo.documentary.common.view.InformationSelectView;
import com.albevo.documentary.entity.AloneTaskStatusEntity;
import com.albevo.documentary.entity.AttachmentEntity;
import com.albevo.documentary.entity.GainMembersEntity;
import com.albevo.documentary.entity.ProductBasicInfoEntity;
import com.albevo.documentary.entity.ProductDetailEntity;
import com.albevo.documentary.entity.ProductSpecsEntity;
import com.albevo.documentary.entity.TaskEntity;
import com.albevo.documentary.entity.TrackingEntity;
import com.albevo.documentary.event.TaskProduceEvent;
import com.albevo.documentary.event.TaskProduceRecordEvent;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.CommonUtils;
import com.albevo.documentary.utils.KeyboardUtils;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.ScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class TaskProduceScheduleFragment extends BaseFragment {

    /**
     * Set true once the views are bound in onCreateView; requestDatas reads it.
     */
    private boolean isPrepared;

    @Bind(R.id.list_view)
    ScrollListView listView;

    @Bind(R.id.tv_prompt_message)
    TextView promptMessageView;
    @Bind(R.id.isv_task_head)
    InformationSelectView taskHeadView;
    @Bind(R.id.idv_task_due_to)
    InformationDateView taskDueToView;
    @Bind(R.id.tv_show_or_hidden)
    TextView showOrHiddenView;

    /**
     * Holds the whole status response; taskEntity is its task_status part, and updateDate replaces
     * both together.
     */
    private AloneTaskStatusEntity taskStatusEntity;
    private TaskEntity taskEntity;

    private ProduceScheduleTaskAdapter adapter;

    /**
     * Input field of the open progress dialog; initEditText replaces it each time a dialog opens,
     * so the confirm handler reads the newest one.
     */
    private EditText editText;
    /**
     * Assignee received through the GainMembersEntity event; when set, taskHead passes its
     * member_id instead of the task's stored assignee_id.
     */
    private GainMembersEntity membersEntity;
    private String addCount;
    /**
     * Starts false, so the first tap on the toggle expands the product specs.
     */
    private boolean isShow;
    private List<AttachmentEntity> attachments;

    private SubscriberOnNextListener<ProductSpecsEntity> nextListener;
    private List<ProductDetailEntity> entityList;
    private SubscriberOnNextListener<TrackingEntity> nextListener1, nextListener2;

    public TaskProduceScheduleFragment() {
    }

    /**
     * The argument must be non-null because task_status is read from it at once. Through the
     * no-arg constructor both entities stay null, and initViews then returns early.
     */
    @SuppressLint("ValidFragment")
    public TaskProduceScheduleFragment(AloneTaskStatusEntity taskStatusEntity) {
        this.taskStatusEntity = taskStatusEntity;
        taskEntity = taskStatusEntity.task_status;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_produce_schedule, container, false);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so events only reach the fragment while its
        // views are bound.
        EventBus.getDefault().register(this);

        isPrepared = true;
        initViews();

        return view;
    }

    @Override
    public void requestDatas() {

        if (!isPrepared || !isVisible || hasLoadedOnce || isAdded()) {
            return;
        }
    }

    private void initViews() {
        // Without a status the views keep their layout defaults and no request is made.
        if (null == taskStatusEntity || null == taskEntity) {
            return;
        }

        if (!StringUtils.strIsEmpty(taskStatusEntity.prompt_message)) {
            promptMessageView.setVisibility(View.VISIBLE);
            promptMessageView.setText(taskStatusEntity.prompt_message);
        } else {
            promptMessageView.setVisibility(View.GONE);
        }

        // initViews runs again after each refresh, so the adapter is created and attached only on
        // the first pass and reused afterwards.
        if (adapter == null) {
            adapter = new ProduceScheduleTaskAdapter(getActivity());
            adapter.setListener(new ProduceScheduleTaskAdapter.AddCountLinstener() {
                @Override
                public void addCount(ProductBasicInfoEntity basicInfoEntity) {
                    showProduceUpdate(basicInfoEntity);
                }
            });
            listView.setAdapter(adapter);
        }

        // Rows become editable only when both flags are "1"; for example, task_popedom "1" with
        // is_edit "0" leaves them read-only.
        if (taskStatusEntity.task_popedom.equals("1") && taskStatusEntity.is_edit.equals("1")) {
            adapter.setRight(true);
        } else {
            adapter.setRight(false);
        }

        // Rebuilt on every initViews pass; getOrUpdateProduce below wraps whichever instance is
        // current, so it must be assigned before that call.
        nextListener = new SubscriberOnNextListener<ProductSpecsEntity>() {
            @Override
            public void onNext(ProductSpecsEntity productSpecsEntity) {
                entityList = productSpecsEntity.object_t;
                adapter.setList(entityList);
                attachments = new ArrayList<>();
                for (ProductDetailEntity entity : entityList) {
                    AttachmentEntity attachmentEntity = new AttachmentEntity();
                    // Entries without a file path add no attachment, so attachments can be shorter
                    // than entityList and need not line up with it by index.
                    if (StringUtils.strIsEmpty(entity.basic_info.file_path)) {
                        continue;
                    }
                    // For file_path "img/a/spec.png" the name is "spec.png" and the content type
                    // is "png". url_new becomes Base_Image_Url + "img/a/spec.png", while a path
                    // starting with "https" is kept unchanged. A path with no "/" gives
                    // lastIndexOf -1, so the whole path becomes the name.
                    attachmentEntity.name = entity.basic_info.file_path.substring(entity.basic_info.file_path.lastIndexOf("/") + 1);
                    attachmentEntity.url = entity.basic_info.file_path;
                    attachmentEntity.url_new = entity.basic_info.file_path.startsWith("https") ? entity.basic_info.file_path : IApplication.Base_Image_Url + entity.basic_info.file_path;
                    attachmentEntity.popedom = "1";
                    attachmentEntity.is_permission = "0";
                    attachmentEntity.content_type = attachmentEntity.name.substring(attachmentEntity.name.lastIndexOf(".") + 1);
                    attachments.add(attachmentEntity);
                }
                adapter.setAttachments(attachments);
            }
        };
        getOrUpdateProduce();

        // The same member_popedom check guards taskHead, so the arrow is shown exactly when
        // tapping the row opens the assignee screen.
        if (taskStatusEntity.member_popedom.equals("1")) {
            taskHeadView.setArrowVisible(View.VISIBLE);
        } else {
            taskHeadView.setArrowVisible(View.GONE);
        }
        if (!StringUtils.strIsEmpty(taskEntity.assignee_name)) {
            taskHeadView.setContent(taskEntity.assignee_name);
        }

        if (taskStatusEntity.due_popedom.equals("1")) {
            taskDueToView.setArrowVisible(View.VISIBLE);
            taskDueToView.setmClickable(true);
            // Each date change sends alterDueAt with the gid, the task_status_id and the new date
            // string, then posts the returned TrackingEntity on the default EventBus.
            taskDueToView.setContentChangedListener(new InformationDateView.ContentChangedListener() {
                @Override
                public void onChanged(String content) {
                    nextListener2 = new SubscriberOnNextListener<TrackingEntity>() {
                        @Override
                        public void onNext(TrackingEntity trackingEntity) {
                            EventBus.getDefault().post(trackingEntity);
                        }
                    };
                    TrackingsServiceImp.getInstance().alterDueAt(new ProgressSubscriber<TrackingEntity>(nextListener2, getActivity()),
                            taskStatusEntity.gid, taskEntity.task_status_id, content);
                }
            });
        } else {
            taskDueToView.setArrowVisible(View.GONE);
            taskDueToView.setmClickable(false);
        }

        // A completed task shows its completion date under a completion title instead of the due
        // date. Otherwise the due date is shown, or "无" when it is empty.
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

    @OnClick(R.id.isv_task_head)
    public void taskHead() {
        // Requires the same member permission that shows the arrow. The activity gets gid,
        // task_status_id and assignee_id, preferring the member picked earlier through the event
        // over the task's stored assignee.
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

    @OnClick(R.id.ll_show_or_hidden)
    public void showOrHidden() {
        // The adapter is null until initViews passes its null checks, so taps before any data
        // arrives do nothing.
        if (adapter == null) {
            return;
        }
        // Each tap flips isShow, passes the new state to the adapter and redraws the rows with
        // notifyDataSetChanged. The label switches between the hide-specs and show-specs texts.
        if (!isShow) {
            isShow = true;
            adapter.setShowSpecs(true);
            adapter.notifyDataSetChanged();
            showOrHiddenView.setText("隐藏产品规格");
        } else {
            isShow = false;
            adapter.setShowSpecs(false);
            adapter.notifyDataSetChanged();
            showOrHiddenView.setText("显示产品规格");
        }
    }

    /**
     * 查询产品生产进度
     */
    private void getOrUpdateProduce() {
        // Requests progress for the current gid and task_status_id; the result reaches
        // nextListener, which fills the adapter.
        TrackingsServiceImp.getInstance().produceStatusShow(new ProgressSubscriber<ProductSpecsEntity>(nextListener, getActivity()), taskStatusEntity.gid, taskEntity.task_status_id);
    }

    /**
     * Keeps the picked member for later taskHead launches and shows its name at once.
     */
    @Subscribe
    public void onEvent(GainMembersEntity entity) {
        if (entity != null) {
            membersEntity = entity;
            taskHeadView.setContent(membersEntity.name);
        }
    }

    @Subscribe
    public void onEvent(TaskProduceEvent event) {
        // Events with isRefresh false are ignored.
        if (event.isRefresh) {
            updateDate();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this the default bus would keep delivering events to a fragment whose views are
        // gone.
        EventBus.getDefault().unregister(this);
    }

    private void updateDate() {
        if (taskStatusEntity == null) {
            return;
        }
        // This local listener shadows the nextListener field. On success it replaces both entities
        // and reruns initViews, which also refetches the product progress list.
        SubscriberOnNextListener nextListener = new SubscriberOnNextListener<AloneTaskStatusEntity>() {
            @Override
            public void onNext(AloneTaskStatusEntity aloneTaskStatusEntity) {
                taskStatusEntity = aloneTaskStatusEntity;
                taskEntity = taskStatusEntity.task_status;
                initViews();
            }

        };
        // The reload uses the gid, task_status_id and task_type of the status currently held.
        TrackingsServiceImp.getInstance().aloneTaskStatus(new ProgressSubscriber<AloneTaskStatusEntity>(nextListener, getActivity()), taskStatusEntity.gid, taskEntity.task_status_id, taskEntity.task_type);
    }

    /**
     * 显示产品进度记录对话框
     *
     * @param basicInfoEntity
     */
    private void showProduceUpdate(ProductBasicInfoEntity basicInfoEntity) {
        initEditText();
        // The message names the product and the task. The freshly built editText is passed as
        // dialog content, together with a click handler that reads it and "取消" as the second
        // button text.
        DialogUtils.showDialog(getActivity(), "进度记录", "请填写产品 " + basicInfoEntity.name + " 本次" + taskEntity.name + "完成数", editText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addCount = editText.getText().toString();
                        // Empty input does nothing. A non-empty count assigns nextListener1, whose
                        // onNext posts the TrackingEntity and a TaskProduceRecordEvent(true) and
                        // then reloads through updateDate.
                        if (!StringUtils.strIsEmpty(addCount)) {
                            nextListener1 = new SubscriberOnNextListener<TrackingEntity>() {
                                @Override
                                public void onNext(TrackingEntity trackingEntity) {
                                    EventBus.getDefault().post(trackingEntity);
                                    EventBus.getDefault().post(new TaskProduceRecordEvent(true));

                                    updateDate();
                                }
                            };
                        }
                    }
                },
                "取消");

        // Opens the soft keyboard so the count can be typed at once.
        KeyboardUtils.openKeybord(getActivity());
    }

    private void initEditText() {
        // A new field for each dialog, so input from an earlier dialog does not carry over.
        editText = new EditText(getActivity());
        editText.setHint("本次完成数");
        // TYPE_CLASS_PHONE brings up a phone-style keypad; afterTextChanged still cleans whatever
        // characters get through.
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        editText.setPadding(0, DensityUtils.dp2px(getActivity(), 8), 0, DensityUtils.dp2px(getActivity(), 8));
        editText.setBackgroundDrawable(null);
        // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is set
        // first; it is placed below the text as an underline.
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
                // setText below re-enters this watcher. On the second pass the text is already
                // cleaned and unchanged, so the recursion stops.
                String editable = editText.getText().toString();
                String str = CommonUtils.clearWrongChar1(editable);
                if (!str.equals(editable)) {
                    editText.setText(str);
                    editText.setSelection(str.length());
                }

                // When isMoreThan_Count reports true, the last character is dropped and the cursor
                // is moved to the end, e.g. "12345" becomes "1234" with the cursor at 4. The
                // re-entered watcher then checks the shorter text again.
                boolean giveMore = CommonUtils.isMoreThan_Count(str);
                if (giveMore) {
                    editText.setText(str.substring(0, str.length() - 1));
                    editText.setSelection(str.length() - 1);
                }
            }
        });
    }
}
