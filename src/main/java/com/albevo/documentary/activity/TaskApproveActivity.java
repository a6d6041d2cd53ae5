/*
 * Shows one task of a group: a header with status, assignee, due date and note, a row of
 * server-supplied action buttons, and a paged list of activity entries below. init reads the ids
 * from the intent, builds the header and footer into the pull list and calls getTaskInfo. Each
 * task response refills the header and the bottom bar and reloads the activity list from page 1
 * through getDynamic, whose pages arrive in onNext. Assignee, due-date and note edits go to the
 * service and share resultLister, which reloads the task and posts a RefreshTrackingEvent for the
 * group. EventBus registration starts in loadLayout and ends in onDestroy, and both @Subscribe
 * handlers depend on it.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.Logger;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.CopyPopupWindow;
import com.albevo.documentary.view.PullListActivityHandler;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click handler for the header's edit-note and add-entry views and as the listener for
 * each page of the activity list.
 */
public class TaskApproveActivity extends BaseListActivity implements View.OnClickListener, SubscriberOnNextListener<DocuDynamicBean> {

    private PullListActivityHandler mHandler;
    private View footer;
    private View dailogView;
    private EditText etxt_input;
    /**
     * Task id used to filter the activity list while the look-current box is checked.
     */
    private String itemTaskId;
    //查看是否跟进现任务
    private boolean mIsLookCurrent;
    /**
     * Assignee shown in the header; its id is passed to the picker and its member_id is sent to
     * update_assignee.
     */
    private GainMembersEntity headerEntity;
    private ExpSelectInfoView exp_header;
    private ExpDateView exp_finishTime;
    private CheckBox cbLookCurrent;
    private TextView txt_note,txt_status;
    private ImageView iv_edit_note,iv_status,iv_dynamic;
    private RelativeLayout rl_addDT;
    /**
     * taskable_type and taskable_id stay null until the first task response arrives, so the
     * top-bar details button sends null extras before then.
     */
    private String gid,taskId,taskType,leftText,taskable_type,taskable_id;
    private TaskEntity curEntity;
    private DocuDynamicAdapter adapter;
    private LinearLayout.LayoutParams lp ;
    /**
     * Shared by the due-date, assignee and note updates; it is assigned near the end of init,
     * before any of those user actions can happen.
     */
    private SubscriberOnNextListener<HttpResult> resultLister;
    private SubscriberOnNextListener<AloneTaskStatusEntity> nextListener;

    private LayoutInflater inflater;
    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.pull_list_view)
    PullToRefreshListView listView;
    @Bind(R.id.lay_bottom)
    LinearLayout lay_bottom;
    @Bind(R.id.layContianer)
    LinearLayout layContianer;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_task_common_bar);
        // Paired with the unregister in onDestroy; without it the RefreshDataEvent and
        // GainMembersEvent handlers never run.
        EventBus.getDefault().register(this);
        inflater = LayoutInflater.from(this);
        // Shared by every action button in createBottom. Weight 1 with MATCH_PARENT splits the bar
        // evenly between the buttons, and setMargins(0, 1, 1, 0) leaves a 1 px gap above and to
        // the right of each button.
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        lp.gravity = Gravity.CENTER;
        lp.setMargins(0, 1, 1, 0);
    }

    @Override
    public void init() {
        taskId = getIntent().getStringExtra("taskId");
        itemTaskId = getIntent().getStringExtra("itemTaskId");
        // Without an itemTaskId extra the filter falls back to taskId, so the look-current box
        // still has a task to filter on.
        if(itemTaskId == null){
            itemTaskId = taskId;
        }
        gid = getIntent().getStringExtra("gid");
        leftText = getIntent().getStringExtra("leftText");
        taskType = getIntent().getStringExtra("task_type");
        topBarView.setLeftText(leftText);
        // Inflated once and reused by every showPlanUpdate call, which overwrites etxt_input's
        // text each time it opens.
        dailogView = LayoutInflater.from(TaskApproveActivity.this).inflate(R.layout.dailog_input_content, null);
        etxt_input = (EditText) dailogView.findViewById(R.id.etxt_input);
        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {
                Intent intent = new Intent(TaskApproveActivity.this,DocuDetailsActivity.class);
                intent.putExtra("docu_type",taskable_type);
                intent.putExtra("tab_id",taskable_id);
                startActivity(intent);
            }
        });
        topBarView.setLeftCallback(new TopBarView.TopBarLeftCallback() {
            @Override
            public void setLeftOnClickListener() {
                onBackPressed();
            }
        });

        View header = inflater.inflate(R.layout.header_task_order_to_approve,null,false);
        footer = inflater.inflate(R.layout.footer_no_data,null,false);
        listView.getRefreshableView().addFooterView(footer);
        footer.setVisibility(View.GONE);

        txt_status = (TextView) header.findViewById(R.id.txt_status);
        iv_status = (ImageView) header.findViewById(R.id.iv_status);
        exp_header = (ExpSelectInfoView) header.findViewById(R.id.exp_header);
        exp_header.setLable("负责人");
        exp_header.setHintText("请选择负责人");
        exp_header.setOnClickListener(this);
        // The picker is started with type "0", and onEvent(GainMembersEvent) only handles events
        // of that same type, so the chosen member comes back as an event and not as an activity
        // result.
        exp_header.setOnExpClickListener(new OnExpClickListener() {
            @Override
            public void onExpClick(ViewBean viewInfo, String parma1, boolean isRequire) {
                Intent intent = new Intent(TaskApproveActivity.this,SelectAssignActivity.class);
                if(headerEntity != null && headerEntity.id != null){
                    intent.putExtra("assignee_id",headerEntity.id);
                }
                intent.putExtra("type","0");
                startActivity(intent);
            }
        });
        exp_finishTime = (ExpDateView) header.findViewById(R.id.exp_finishTime);
        exp_finishTime.setOnClickListener(this);
        exp_finishTime.setLable("截止日期");
        exp_finishTime.setDateType(2);
        // Only a confirmed selection sends an update; onChanged does nothing.
        exp_finishTime.setDateTimeViewSelect(new ExpDateView.FormDateTimeViewSelect() {
            @Override
            public void onChanged(String content) {

            }

            @Override
            public void dateTimeViewSelect(String formViewTextValue) {
                // On success resultLister reloads the task, so the header shows the due-date label
                // the server returns.
                TrackingsServiceImp.getInstance().update_due_at(new ProgressSubscriber<>(resultLister,TaskApproveActivity.this),taskId,formViewTextValue);

            }

        });

        cbLookCurrent = (CheckBox) header.findViewById(R.id.cb_look_current);
        cbLookCurrent.setChecked(mIsLookCurrent);
        // Each toggle resets to page 1 and reloads, switching the list between the whole group's
        // activity and the entries for itemTaskId.
        cbLookCurrent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cbLookCurrent.setChecked(isChecked);
                mIsLookCurrent = isChecked;
                mPage = 1;
                getDynamic();
            }
        });
        txt_note = (TextView) header.findViewById(R.id.txt_note);
        // Attaches a copy popup to the note text.
        new CopyPopupWindow().init(this).setContectView(txt_note)
                .showPopupWindow(txt_note);
        iv_edit_note = (ImageView) header.findViewById(R.id.iv_edit_note);
        iv_edit_note.setOnClickListener(this);
        rl_addDT = (RelativeLayout) header.findViewById(R.id.rl_addDT);
        rl_addDT.setOnClickListener(this);
        // The footer and header are both added before setAdapter, which older ListView versions
        // require.
        listView.getRefreshableView().addHeaderView(header);

        // Receives PULL_TO_REFRESH_COMPLETE from onNext to end the loading state of listView.
        mHandler = new PullListActivityHandler(this,listView);
        // Only scroll-to-bottom loading starts enabled; onNext later turns pull and scroll loading
        // on or off according to whether more pages remain.
        listView.setPullRefreshEnabled(false);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        listView.setDriverLine();
        adapter = new DocuDynamicAdapter(this);
        listView.setAdapter(adapter);

        // Runs after a successful due-date, assignee or note update. It reloads the task, which
        // also reloads page 1 of the list, empties the note field and tells other screens of this
        // group to refresh.
        resultLister = new SubscriberOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult oTrackingEntity) {
                getTaskInfo();
                etxt_input.getText().clear();
                EventBus.getDefault().post( new RefreshTrackingEvent(gid));
            }
        };
        // First load; the activity list is requested only after this response arrives.
        getTaskInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_edit_note:
                // Passes the note currently shown, or an empty string when there is none.
                showPlanUpdate(StringUtils.strIsEmpty(txt_note.getText().toString())? "" :txt_note.getText().toString());
                break;
            case R.id.rl_addDT:
                // curEntity is set only after getTaskInfo returns, so a tap before the first
                // response is ignored.
                if (curEntity == null) {
                    break;
                }
                Intent intent = new Intent(this,WriteFollowUpActivity.class);
                intent.putExtra("gid", gid);
                intent.putExtra("ProgressTaskEntity", new ProgressTaskEntity(curEntity.task_name, curEntity.task_id));
                startActivity(intent);
                break;
        }

    }

    /**
     * Requests the task's status for gid, taskId and taskType with a progress dialog. The listener
     * is built on the first call and reused by every later reload.
     */
    private void getTaskInfo() {
        if(nextListener == null){
            nextListener = new SubscriberOnNextListener<AloneTaskStatusEntity>() {
                @Override
                public void onNext(AloneTaskStatusEntity taskEntity) {
                    // curEntity and the taskable fields are set before the approver check, so a
                    // task without an approver still updates them but leaves the header unchanged.
                    TaskEntity entity = taskEntity.task_status;
                    curEntity = entity;
                    if (entity != null) {
                        taskable_id = entity.taskable_id;
                        taskable_type = entity.taskable_type;
                    }
                    if(entity != null && entity.approver != null){
                        GainMembersEntity approver = entity.approver;
                        // Each of the four known status values sets its own icon and label; any
                        // other value keeps the previous icon and text.
                        if(TextUtils.equals(entity.status, "incomplete")){
                            iv_status.setImageResource(R.drawable.oval_incomplete);
                            txt_status.setText("未开始");
                        } else if(TextUtils.equals(entity.status, "completing")){
                            iv_status.setImageResource(R.drawable.oval_completing);
                            txt_status.setText("进行中");
                        } else if(TextUtils.equals(entity.status, "completed")){
                            iv_status.setImageResource(R.drawable.oval_completed);
                            txt_status.setText("已完成");
                        } else if(TextUtils.equals(entity.status, "skip")){
                            iv_status.setImageResource(R.drawable.oval_abort);
                            txt_status.setText("跳过");
                        }
                        topBarView.setCenterTextView(entity.task_name);
                        // Permission flags from the response decide whether the note, the assignee
                        // and the due date can be edited.
                        iv_edit_note.setVisibility(entity.can_edit_note ? View.VISIBLE : View.GONE);
                        exp_header.setCanEdit(entity.member_can_assignee);
                        // Without an assignee in the response, headerEntity and the picker row
                        // keep their earlier values.
                        if(entity.assignee != null){
                            headerEntity = entity.assignee;
                            exp_header.setContent(entity.assignee.name);
                            exp_header.setValue(entity.assignee.id);
                        }
                        exp_finishTime.setLable(entity.time_title);
                        exp_finishTime.setContent(entity.time_label);
                        exp_finishTime.setCanEdit(entity.can_set_due_at);
                        txt_note.setText(StringUtils.strIsEmpty(entity.note) ? "" : entity.note);
                        txt_note.setHint("");
                        // The bottom bar is rebuilt on every reload, so the buttons always follow
                        // the latest operation_tips.
                        createBottom(entity);
                    }
                    // The activity list is reloaded from page 1 after every task reload, even when
                    // the header was not filled.
                    mPage = 1;
                    getDynamic();
                }
            };
        }
        // Every call sends a new request; nothing stops a reload from starting while another one
        // is still running.
        TrackingsServiceImp.getInstance().aloneTaskStatus(new ProgressSubscriber<>(nextListener,this),gid,taskId,taskType);
    }
    /**
     * Removes the old buttons first so reloads do not stack them, and hides the bar when
     * operation_tips is null or empty.
     */
    private void createBottom(TaskEntity entity){
        final ArrayList<TaskOperation> operations = entity.operation_tips;
        layContianer.removeAllViews();
        if(operations == null || operations.isEmpty()){
            lay_bottom.setVisibility(View.GONE);
            return;
        }
        lay_bottom.setVisibility(View.VISIBLE);
        // One equal-width button is added per operation, labelled with its text.
        for(int i = 0 ; i < operations.size();i ++){
            final TaskOperation itemInfo = operations.get(i);
            TextView addContact = (TextView) inflater.inflate(R.layout.bottom_bar_for_create, null, false);
            layContianer.addView(addContact,lp);
            addContact.setText(itemInfo.text);
            addContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.e("csh","===>"+itemInfo.href);
                    Logger.e("csh","decode===>"+ AssetsUtils.toURLDecoded(itemInfo.href));
                    // A null or empty href makes the button do nothing. Otherwise the first
                    // character is dropped before the value goes to updateTaskStatus, so "/a/b"
                    // becomes "a/b".
                    if(!TextUtils.isEmpty(itemInfo.href)){
                        String urlStr = itemInfo.href.substring(1,itemInfo.href.length());
                        updateStatus(urlStr);
                    }
                }
            });
        }
    }
    /**
     * On success the group's tracking list is told to refresh and the task is reloaded, which in
     * turn reloads the activity list.
     */
    private void updateStatus(String methodName){
        TrackingsServiceImp.getInstance().updateTaskStatus(new ProgressSubscriber<>(new SubscriberOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult oTrackingEntity) {
                EventBus.getDefault().post(new RefreshTrackingEvent(gid));
                getTaskInfo();
            }
        }, this), methodName);
    }
    /**
     * Fetches page mPage without a progress dialog. The task filter is itemTaskId only while
     * mIsLookCurrent is set; otherwise it is null and the whole group is listed.
     */
    private void getDynamic(){
        TrackingsServiceImp.getInstance().getDynamic(new NoProgressSubscriber<>(this,this),gid,
                mPage,mIsLookCurrent ? itemTaskId :null);
    }
    @Subscribe
    public void onEvent(RefreshDataEvent refreshDataEvent) {
        mPage = 1;
        getDynamic();
    }
    @Override
    public void onNext(DocuDynamicBean docuDynamicBean) {
        if(docuDynamicBean != null){
            if(mPage == 1){
                adapter.clear();
            }
            adapter.setList(docuDynamicBean.activities,true);
            PaginateMetaEntity metaEntity = docuDynamicBean.paginate_meta;
            mIsMore = metaEntity.total_pages - metaEntity.current_page > 0;
        } else{
            mIsMore = false;
        }
        footer.setVisibility(mIsMore ? View.GONE : View.VISIBLE);
        listView.setPullLoadEnabled(mIsMore);
        listView.setScrollLoadEnabled(mIsMore);
        // Sent on every result so the list leaves its loading state even when nothing was added.
        mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
    }
    @Override
    public void requestDatas() {
        // Overrides the base list hook and requests the current mPage only while mIsMore is set;
        // after the last page it does nothing.
        if(mIsMore){
            getDynamic();
        }

    }
    @Subscribe
    public void onEvent(GainMembersEvent event) {
        if(event != null){
            // Only events of type "0", the type this screen gives the picker, change the assignee.
            // The update sends member_id, while the picker was given the id field.
            if(event.getType().equals("0")){
                headerEntity = event.getBean();
                TrackingsServiceImp.getInstance().update_assignee(new ProgressSubscriber<>(resultLister,this),taskId,headerEntity.member_id);
            }
        }
    }
    /**
     * Fills the reused dialog with the current note. Confirming non-empty text saves it through
     * resultLister; empty text shows a short toast with msg and sends nothing.
     */
    private void showPlanUpdate(final String msg) {
        etxt_input.setText(msg);
        DialogUtils.showDialog(this, "", "请填写备注信息", dailogView, "确定","取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String planQuantity = etxt_input.getText().toString();
                        if(!StringUtils.strIsEmpty(planQuantity)){
                            TrackingsServiceImp.getInstance().update_note(new ProgressSubscriber<>(resultLister,TaskApproveActivity.this),taskId,planQuantity);
                        } else{
                            T.showShort(TaskApproveActivity.this,msg);
                        }

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the activity is destroyed, so no later event reaches this instance's views.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Posted on every back press, whether or not anything on the task was changed.
        super.onBackPressed();
        //刷新上级页面列表
        EventBus.getDefault().post(new RefreshTrackingEvent(gid));
    }
}
