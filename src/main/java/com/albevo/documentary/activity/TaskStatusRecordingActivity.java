/*
 * Screen for one task's status with its paged activity feed below it. init reads ids from the
 * intent, builds a list header (status options, assignee, due date, note) and calls getTaskInfo; a
 * successful fetch fills the header, resets mPage to 1 and calls getDynamic, whose result returns
 * through onNext into the adapter. Assignee, due-date and note edits share resultLister, which
 * posts RefreshTrackingEvent and fetches the task again. Status changes go through updateStatus,
 * which also sets isRefresh so that onStop tells the document list to refresh. EventBus
 * registration starts in loadLayout and ends in onDestroy.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.albevo.documentary.APIService.TrackingsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.DocuDynamicAdapter;
import com.albevo.documentary.common.AssetsUtils;
import com.albevo.documentary.common.BaseListActivity;
import com.albevo.documentary.common.DialogUtils;
import com.albevo.documentary.common.T;
import com.albevo.documentary.common.expview.ExpDateView;
import com.albevo.documentary.common.expview.ExpLRShowView;
import com.albevo.documentary.common.expview.ExpSelectInfoView;
import com.albevo.documentary.common.expview.OnExpClickListener;
import com.albevo.documentary.common.expview.ViewBean;
import com.albevo.documentary.entity.AloneTaskStatusEntity;
import com.albevo.documentary.entity.DocuDynamicBean;
import com.albevo.documentary.entity.GainMembersEntity;
import com.albevo.documentary.entity.HttpResult;
import com.albevo.documentary.entity.PaginateMetaEntity;
import com.albevo.documentary.entity.ProgressTaskEntity;
import com.albevo.documentary.entity.TaskEntity;
import com.albevo.documentary.entity.TaskOperation;
import com.albevo.documentary.event.GainMembersEvent;
import com.albevo.documentary.event.RefreshDataEvent;
import com.albevo.documentary.event.RefreshTrackingEvent;
import com.albevo.documentary.fragment.DocumentaryFragment;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.CopyPopupWindow;
import com.albevo.documentary.view.PullListActivityHandler;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TaskStatusRecordingActivity extends BaseListActivity implements View.OnClickListener, SubscriberOnNextListener<DocuDynamicBean> {

    /**
     * Used for aloneTaskStatus and for every update_* call.
     */
    private String taskId;
    private String taskType;
    private String gid;
    private String leftText;
    /**
     * Sent to getDynamic only while mIsLookCurrent is true; otherwise null is sent.
     */
    private String itemTaskId;
    private LinearLayout layContianer;
    private ImageView iv_dynamic;
    private ImageView iv_edit_note;
    private TextView txt_note;
    private RelativeLayout rl_addDT;
    private ExpSelectInfoView exp_header;
    private ExpDateView exp_finishTime;
    private CheckBox cbLookCurrent;
    /**
     * Mirrors the checkbox and starts false, so the feed is unfiltered at first.
     */
    private boolean mIsLookCurrent;
    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.pull_list_view)
    PullToRefreshListView listView;
    private DocuDynamicAdapter adapter;
    private View footer;
    /**
     * Last non-null task_status. It stays null until the first successful fetch.
     */
    private TaskEntity curEntity;
    /**
     * Current assignee. Its id preselects the assignee screen, and a GainMembersEvent replaces it.
     */
    private GainMembersEntity headerEntity;
    private PullListActivityHandler mHandler;
    /**
     * taskable_id and taskable_type come from the fetched task and feed the top bar's right
     * button; both are null before the first fetch.
     */
    private String taskable_id;
    private String taskable_type;
    private EditText etxt_input;
    /**
     * Inflated once and reused by every note dialog, so etxt_input always refers to the same
     * field.
     */
    private View dailogView;
    /**
     * Status option rows from the latest render; cleared on each render.
     */
    private ArrayList<ExpLRShowView> mapView;
    private SubscriberOnNextListener<AloneTaskStatusEntity> nextListener;
    /**
     * Only a successful status update sets this, and nothing here resets it.
     */
    private boolean isRefresh = false;
    /**
     * Shared by the due-date, assignee and note updates. The listeners read this field when they
     * fire, so assigning it later in init is early enough.
     */
    private SubscriberOnNextListener<HttpResult> resultLister;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_task_common_nobar);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop also runs when this screen opens another activity, so the event can be posted
        // several times once isRefresh is true.
        if (isRefresh){
            //用来更新文档列表信息
            EventBus.getDefault().post(new RefreshDataEvent(true, DocumentaryFragment.class.getSimpleName()));
        }
    }

    @Override
    public void init() {
        // A missing extra leaves the matching field null.
        taskId = getIntent().getStringExtra("taskId");
        itemTaskId = getIntent().getStringExtra("itemTaskId");
        gid = getIntent().getStringExtra("gid");
        leftText = getIntent().getStringExtra("leftText");
        taskType = getIntent().getStringExtra("task_type");
        dailogView = LayoutInflater.from(this).inflate(R.layout.dailog_input_content, null);
        etxt_input = (EditText) dailogView.findViewById(R.id.etxt_input);
        topBarView.setLeftText(leftText);
        View header = LayoutInflater.from(this).inflate(R.layout.header_task_order_recording, null, false);
        footer = LayoutInflater.from(this).inflate(R.layout.footer_no_data, null, false);
        // The footer is added hidden; onNext shows it once no pages remain.
        listView.getRefreshableView().addFooterView(footer);
        footer.setVisibility(View.GONE);
        layContianer = (LinearLayout) header.findViewById(R.id.layContianer);
        cbLookCurrent = (CheckBox) header.findViewById(R.id.cb_look_current);
        cbLookCurrent.setChecked(mIsLookCurrent);
        cbLookCurrent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                cbLookCurrent.setChecked(isChecked);
                TaskStatusRecordingActivity.this.mIsLookCurrent = isChecked;
                // Going back to page 1 makes onNext clear the adapter, so the filtered list
                // replaces the old one rather than being added to it.
                mPage = 1;
                getDynamic();
            }
        });
        exp_header = (ExpSelectInfoView) header.findViewById(R.id.exp_header);
        exp_header.setOnExpClickListener(new OnExpClickListener() {
            @Override
            public void onExpClick(ViewBean viewInfo, String parma1, boolean isRequire) {
                Intent intent = new Intent(TaskStatusRecordingActivity.this, SelectAssignActivity.class);
                // Lets the assignee screen preselect the current assignee when one is known.
                if (headerEntity != null && headerEntity.id != null) {
                    intent.putExtra("assignee_id", headerEntity.id);
                }
                // onEvent(GainMembersEvent) acts only on type "0", which routes the selection back
                // to this screen.
                intent.putExtra("type", "0");
                startActivity(intent);
            }
        });
        exp_finishTime = (ExpDateView) header.findViewById(R.id.exp_finishTime);
        exp_finishTime.setDateType(2);
        exp_finishTime.setDateTimeViewSelect(new ExpDateView.FormDateTimeViewSelect() {
            @Override
            public void dateTimeViewSelect(String formViewTextValue) {
                // The chosen date string is sent unchanged; on success resultLister refreshes the
                // header.
                TrackingsServiceImp.getInstance().update_due_at(new ProgressSubscriber<HttpResult>(resultLister, TaskStatusRecordingActivity.this), taskId, formViewTextValue);
            }

            @Override
            public void onChanged(String content) {
            }
        });
        iv_edit_note = (ImageView) header.findViewById(R.id.iv_edit_note);
        iv_edit_note.setOnClickListener(this);
        txt_note = (TextView) header.findViewById(R.id.txt_note);
        new CopyPopupWindow()
                .init(this)
                .setContectView(txt_note)
                .showPopupWindow(txt_note);
        rl_addDT = (RelativeLayout) header.findViewById(R.id.rl_addDT);
        exp_header.setOnClickListener(this);
        exp_finishTime.setOnClickListener(this);
        rl_addDT.setOnClickListener(this);
        exp_header.setLable("负责人");
        exp_header.setHintText("请选择负责人");
        exp_finishTime.setLable("截止日期");
        listView.getRefreshableView().addHeaderView(header);
        mHandler = new PullListActivityHandler(this, listView);
        // Only scroll-loading starts enabled; onNext then turns pull-load and scroll-load on or
        // off according to mIsMore.
        listView.setPullRefreshEnabled(false);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        listView.setDriverLine();
        adapter = new DocuDynamicAdapter(this);
        listView.setAdapter(adapter);
        // On success it posts the tracking refresh and fetches the task again, which also reloads
        // page 1 of the feed.
        resultLister = new SubscriberOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                EventBus.getDefault().post(new RefreshTrackingEvent(gid));
                getTaskInfo();
            }
        };

        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {
                Intent intent = new Intent(TaskStatusRecordingActivity.this, DocuDetailsActivity.class);
                intent.putExtra("docu_type", taskable_type);
                intent.putExtra("tab_id", taskable_id);
                startActivity(intent);
            }
        });
        // First fetch. The feed loads only after this request answers.
        getTaskInfo();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_edit_note:
                // Prefills the dialog with the current note, or with "" when the note is empty.
                showPlanUpdate(StringUtils.strIsEmpty(txt_note.getText().toString()) ? "" : txt_note.getText().toString());
                break;
            case R.id.rl_addDT:
                intent = new Intent(this, WriteFollowUpActivity.class);
                intent.putExtra("gid", gid);
                // curEntity is set only once getTaskInfo succeeds with a non-null task_status. A
                // tap before that is ignored.
                if (curEntity == null) {
                    break;
                }
                // Hands the follow-up screen the task's name and id.
                intent.putExtra("ProgressTaskEntity", new ProgressTaskEntity(curEntity.task_name, curEntity.task_id));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void getTaskInfo() {
        // Each call builds a new listener and replaces nextListener.
        nextListener = new SubscriberOnNextListener<AloneTaskStatusEntity>() {
            @Override
            public void onNext(AloneTaskStatusEntity taskEntity) {
                TaskEntity entity = taskEntity.task_status;
                if (entity != null) {
                    curEntity = entity;
                    // Posted on every successful fetch, including the one that follows each edit.
                    EventBus.getDefault().post(new RefreshTrackingEvent(gid));
                    taskable_id = entity.taskable_id;
                    taskable_type = entity.taskable_type;
                    topBarView.setCenterTextView(entity.task_name);
                    iv_edit_note.setVisibility(entity.can_edit_note ? View.VISIBLE : View.GONE);
                    createStatusView(entity);
                    exp_header.setCanEdit(entity.member_can_assignee);
                    // With no assignee, the header keeps whatever it showed before.
                    if (entity.assignee != null) {
                        headerEntity = entity.assignee;
                        exp_header.setContent(entity.assignee.name);
                        exp_header.setValue(entity.assignee.id);
                    }
                    exp_finishTime.setLable(entity.time_title);
                    exp_finishTime.setContent(entity.time_label);
                    exp_finishTime.setCanEdit(entity.can_set_due_at);
                    // A null or empty note shows as "", and the hint is cleared so no placeholder
                    // appears.
                    txt_note.setText(StringUtils.strIsEmpty(entity.note) ? "" : entity.note);
                    txt_note.setHint("");
                }

                // Runs even when task_status is null, so the activity list still loads from page 1
                // without task details.
                mPage = 1;
                getDynamic();
            }
        };
        TrackingsServiceImp.getInstance().aloneTaskStatus(
                new ProgressSubscriber<AloneTaskStatusEntity>(nextListener, this), gid, taskId, taskType);
    }

    /**
     * 绘制任务状态视图
     */
    private void createStatusView(final TaskEntity entity) {

        // Clearing first keeps repeated fetches from stacking rows.
        layContianer.removeAllViews();
        if(!entity.member_can_edit || entity.operation_tips == null || entity.operation_tips.isEmpty()){

            ExpLRShowView itemView = new ExpLRShowView(this);
            itemView.setCanEdit(entity.member_can_edit);
            itemView.setArrowIcon(R.mipmap.check_mark);
            itemView.setShowArrow(entity.member_can_edit);
            // For example, status "completed" picks its label and the icon resource named
            // "oval_completed". A status outside these four leaves the label unset, but the icon
            // lookup still runs.
            if (TextUtils.equals("skip", entity.status)) {
                itemView.setContent("跳过");
            } else if (TextUtils.equals("incomplete", entity.status)) {
                itemView.setContent("未开始");
            } else if (TextUtils.equals("completing", entity.status)) {
                itemView.setContent("进行中");
            } else if (TextUtils.equals("completed", entity.status)) {
                itemView.setContent("已完成");
            }
            itemView.setIcon(AssetsUtils.getResource(this, "oval_" + entity.status));
            layContianer.addView(itemView);
        }else{
            if (mapView == null) {
                mapView = new ArrayList<>(entity.operation_tips.size());
            }
            mapView.clear();
            for (int i = 0; i < entity.operation_tips.size(); i++) {
                final TaskOperation bean = entity.operation_tips.get(i);
                ExpLRShowView itemView = new ExpLRShowView(this);
                itemView.setValue(bean.href);
                itemView.setCanEdit(entity.member_can_edit);
                itemView.setArrowIcon(R.mipmap.check_mark);
                // Only the tip whose status equals the task's status shows the check mark. For
                // example, with status "completing", only the "completing" tip shows it.
                itemView.setShowArrow(entity.member_can_edit && TextUtils.equals(bean.status, entity.status));
                itemView.setContent(bean.text);
                itemView.setIcon(AssetsUtils.getResource(this, "oval_" + bean.status));
                itemView.setOnExpClickListener(new OnExpClickListener() {
                    @Override
                    public void onExpClick(ViewBean viewInfo, String parma1, boolean isRequire) {
                        if (!TextUtils.isEmpty(bean.href)) {
                            // Drops the first character of href: "/abc" becomes "abc", which is
                            // passed as the method name. An empty href does nothing.
                            String urlStr = bean.href.substring(1, bean.href.length());
                            updateStatus(urlStr);
                        }
                    }
                });
                layContianer.addView(itemView);
                mapView.add(itemView);
            }
        }
    }

    /**
     * On success it marks the document list for refresh and fetches the task again.
     */
    private void updateStatus(String methodName) {
        TrackingsServiceImp.getInstance().updateTaskStatus(
                new ProgressSubscriber<HttpResult>(new SubscriberOnNextListener<HttpResult>() {
                    @Override
                    public void onNext(HttpResult result) {
                        isRefresh = true;
                        getTaskInfo();
                    }
                }, this), methodName);
    }

    private void getDynamic() {
        // Requests the current mPage. This activity, as SubscriberOnNextListener, receives the
        // result in onNext.
        TrackingsServiceImp.getInstance().getDynamic(new NoProgressSubscriber<DocuDynamicBean>(this, this),
                gid, mPage, mIsLookCurrent ? itemTaskId : null);
    }

    @Override
    public void onNext(DocuDynamicBean docuDynamicBean) {
        // A null response ends paging.
        if (docuDynamicBean != null) {
            // Page 1 replaces the list; any later page is added to it.
            if (mPage == 1) {
                adapter.clear();
            }
            adapter.setList(docuDynamicBean.activities, true);
            PaginateMetaEntity metaEntity = docuDynamicBean.paginate_meta;
            // For example, total_pages 3 with current_page 2 gives 1, so there are more pages; 3
            // and 3 give 0, so there are none.
            mIsMore = (metaEntity.total_pages - metaEntity.current_page) <= 0 ? false : true;
        } else {
            mIsMore = false;
        }
        // The no-data footer shows only once no more pages remain.
        footer.setVisibility(mIsMore ? View.GONE : View.VISIBLE);
        listView.setPullLoadEnabled(mIsMore);
        listView.setScrollLoadEnabled(mIsMore);
        mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
    }

    @Override
    public void requestDatas() {
        // Fetches only while more pages remain. mPage is not advanced here.
        if (mIsMore) {
            getDynamic();
        }
    }

    @Subscribe
    public void onEvent(RefreshDataEvent refreshDataEvent) {
        // Any RefreshDataEvent reloads page 1 here, whatever its target, including the one this
        // activity posts in onStop while still registered.
        mPage = 1;
        getDynamic();
    }


    @Subscribe
    public void onEvent(GainMembersEvent event) {
        // Only type "0" results apply. The update sends member_id, not id.
        if (event != null && event.getType().equals("0")) {
            headerEntity = event.getBean();
            TrackingsServiceImp.getInstance().update_assignee(new ProgressSubscriber<HttpResult>(resultLister, TaskStatusRecordingActivity.this), taskId, headerEntity.member_id);
        }
    }

    /**
     * Shows the reusable dialog prefilled with msg. Confirming with non-empty text saves it
     * through resultLister, and empty text sends no update.
     */
    private void showPlanUpdate(final String msg) {
        etxt_input.setText(msg);
        DialogUtils.showDialog(this, "", "请填写备注信息", dailogView, "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String planQuantity = etxt_input.getText().toString();
                if (!StringUtils.strIsEmpty(planQuantity)) {
                    TrackingsServiceImp.getInstance().update_note(new ProgressSubscriber<HttpResult>(resultLister, TaskStatusRecordingActivity.this), taskId, planQuantity);
                } else {
                    T.showShort(TaskStatusRecordingActivity.this, msg);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }
    @Override protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the activity is gone.
        EventBus.getDefault().unregister(this);
    }
}
