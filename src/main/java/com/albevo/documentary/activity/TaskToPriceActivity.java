/*
 * Shows one quotation task of a tracked item: it reads identifiers from the launching Intent,
 * fetches the task status to fill a list header and a row of bottom action buttons, then pages the
 * item's activity feed into the list below. Every successful edit (due time, note, assignee) goes
 * through the shared resultLister, which posts a tracking refresh, resets to page 1 and re-fetches
 * the task, which in turn reloads the feed. EventBus carries the assignee picked in another screen
 * and external refresh requests back here, between registration in loadLayout and unregistration
 * in onDestroy.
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
 * Acts as its own listener for the feed request, so onNext below receives each page of
 * DocuDynamicBean.
 */
public class TaskToPriceActivity extends BaseListActivity implements View.OnClickListener, SubscriberOnNextListener<DocuDynamicBean> {

    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.pull_list_view)
    PullToRefreshListView listView;
    @Bind(R.id.layContianer)
    LinearLayout layContianer;

    /**
     * Intent extras read in init; gid, taskId and taskType identify the task for the requests,
     * while itemTaskId is sent only when the feed is filtered to the current quote.
     */
    private String gid, taskId, leftText, itemTaskId, taskType;
    private CheckBox cbLookCurrent;
    private View dailogView;
    private EditText etxt_input;
    private PullListActivityHandler mHandler;
    /**
     * Filled from the task status response and used by the top bar's right button; they stay null
     * until that response arrives.
     */
    private String taskable_id, taskable_type;
    private TextView txt_count, txt_note;
    /**
     * 是否只看当前报价
     */
    private boolean mIsLookCurrent;
    private ImageView iv_edit_note;
    private ExpSelectInfoView exp_price, exp_header;
    private ExpDateView exp_finishTime;
    private RelativeLayout rl_addDT;
    /**
     * Shared layout params for every bottom action button; weight 1 with MATCH_PARENT makes the
     * buttons split the bar equally, with 1-pixel top and right margins between them.
     */
    private LinearLayout.LayoutParams lp;
    /**
     * Shared success handler for every update request; it is created in init, so updates depend on
     * init having run.
     */
    private SubscriberOnNextListener<HttpResult> resultLister;
    private View footer;
    private DocuDynamicAdapter adapter;
    private GainMembersEntity headerEntity;
    private LayoutInflater inflater;
    private TaskEntity curEntity;
    private SubscriberOnNextListener<AloneTaskStatusEntity> nextListener;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_task_common_bar);

        // The @Subscribe handlers below receive events only between this registration and the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        inflater = LayoutInflater.from(this);
        lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        lp.weight = 1;
        lp.gravity = Gravity.CENTER;
        lp.setMargins(0, 1, 1, 0);
    }

    @Override
    public void init() {
        taskId = getIntent().getStringExtra("taskId");
        itemTaskId = getIntent().getStringExtra("itemTaskId");
        gid = getIntent().getStringExtra("gid");
        leftText = getIntent().getStringExtra("leftText");
        taskType = getIntent().getStringExtra("task_type");
        topBarView.setLeftText(leftText);
        topBarView.setCenterTextView("报价");

        // The note dialog's view is inflated once and reused each time showPlanUpdate opens the
        // dialog, so its EditText keeps whatever text was last set until resultLister clears it.
        dailogView = LayoutInflater.from(this).inflate(R.layout.dailog_input_content, null);
        etxt_input = (EditText) dailogView.findViewById(R.id.etxt_input);

        View header = inflater.inflate(R.layout.header_task_to_price, null, false);
        footer = inflater.inflate(R.layout.footer_no_data, null, false);
        // The footer is added once and hidden; onNext shows it only when no further page exists.
        listView.getRefreshableView().addFooterView(footer);
        footer.setVisibility(View.GONE);
        txt_count = (TextView) header.findViewById(R.id.txt_count);
        exp_price = (ExpSelectInfoView) header.findViewById(R.id.exp_price);
        exp_header = (ExpSelectInfoView) header.findViewById(R.id.exp_header);
        cbLookCurrent = (CheckBox) header.findViewById(R.id.cb_look_current);
        cbLookCurrent.setChecked(mIsLookCurrent);
        // Toggling the filter restarts paging at page 1 so onNext clears the adapter before adding
        // the filtered rows.
        cbLookCurrent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton btn, boolean checked) {
                cbLookCurrent.setChecked(checked);
                mIsLookCurrent = checked;
                mPage = 1;
                getDynamic();
            }
        });
        exp_price.setLable("当前报价");
        exp_header.setLable("负责人");
        exp_header.setHintText("请选择负责人");
        exp_price.setOnClickListener(this);
        exp_header.setOnClickListener(this);
        exp_finishTime = (ExpDateView) header.findViewById(R.id.exp_finishTime);

        exp_finishTime.setDateType(2);
        exp_finishTime.setOnClickListener(this);
        exp_finishTime.setLable("完成时间");
        exp_finishTime.setDateTimeViewSelect(new ExpDateView.FormDateTimeViewSelect() {
            @Override
            public void dateTimeViewSelect(String value) {
                // A picked date is sent straight to the server as the task's due time; on success
                // resultLister reloads the task and the feed.
                TrackingsServiceImp.getInstance().update_due_at(new ProgressSubscriber<HttpResult>(resultLister, TaskToPriceActivity.this), taskId, value);
            }

            @Override
            public void onChanged(String value) {

            }
        });

        txt_note = (TextView) header.findViewById(R.id.txt_note);
        CopyPopupWindow copyPopupWindow = new CopyPopupWindow();

        copyPopupWindow.init(this).setContectView(txt_note).showPopupWindow(txt_note);
        iv_edit_note = (ImageView) header.findViewById(R.id.iv_edit_note);
        iv_edit_note.setOnClickListener(this);
        rl_addDT = (RelativeLayout) header.findViewById(R.id.rl_addDT);
        rl_addDT.setOnClickListener(this);
        // Opens the quotation document whose id the task status response stored as this field's
        // value.
        exp_price.setOnExpClickListener(new OnExpClickListener() {
            @Override
            public void onExpClick(ViewBean viewInfo, String d, boolean b) {
                Intent intent = new Intent(TaskToPriceActivity.this, DocuDetailsActivity.class);
                intent.putExtra("tab_id", exp_price.getValue());
                intent.putExtra("docu_type", "price");
                startActivity(intent);
            }
        });
        exp_header.setOnExpClickListener(new OnExpClickListener() {
            @Override
            public void onExpClick(ViewBean viewInfo, String d, boolean b) {
                Intent intent = new Intent(TaskToPriceActivity.this, SelectAssignActivity.class);
                // The current assignee id is passed only when one has been loaded or picked.
                if (headerEntity != null && headerEntity.id != null) {
                    intent.putExtra("assignee_id", headerEntity.id);
                }
                // The type "0" comes back in GainMembersEvent; onEvent ignores events of any other
                // type.
                intent.putExtra("type", "0");
                startActivity(intent);
            }
        });


        listView.getRefreshableView().addHeaderView(header);
        mHandler = new PullListActivityHandler(TaskToPriceActivity.this, listView);
        // Pull gestures are off and only scroll loading is enabled; onNext turns loading on or off
        // depending on whether pages remain.
        listView.setPullRefreshEnabled(false);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        listView.setDriverLine();
        adapter = new DocuDynamicAdapter(this);
        listView.setAdapter(adapter);

        resultLister = new SubscriberOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult result) {
                // After any successful update: notify other screens via RefreshTrackingEvent,
                // reset to page 1, re-fetch the task (which reloads the feed), and clear the note
                // input so the shared dialog view starts empty.
                EventBus.getDefault().post(new RefreshTrackingEvent(gid));
                mPage = 1;
                getTaskInfo();
                etxt_input.getText().clear();
            }
        };
        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {
                Intent intent = new Intent(TaskToPriceActivity.this, DocuDetailsActivity.class);
                intent.putExtra("docu_type", taskable_type);
                intent.putExtra("tab_id", taskable_id);
                startActivity(intent);
            }
        });

        // First load; the task status response triggers the first feed request through getDynamic.
        getTaskInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_addDT://添加跟进
                // A follow-up needs the task name and id, so the click does nothing until the task
                // status has loaded.
                if (curEntity == null) {
                    break;
                }
                Intent intent = new Intent(this, WriteFollowUpActivity.class);
                intent.putExtra("gid", gid);
                intent.putExtra("ProgressTaskEntity", new ProgressTaskEntity(curEntity.task_name, curEntity.task_id));
                startActivity(intent);
                break;
            case R.id.iv_edit_note://编辑进度备注
                // Opens the note dialog prefilled with the note currently shown in the header.
                showPlanUpdate(StringUtils.strIsEmpty(txt_note.getText().toString()) ? "" : txt_note.getText().toString());
                break;
        }
    }

    private void getTaskInfo() {
        // The listener is built once and reused; its onNext updates the header only when
        // task_status is present but always calls getDynamic, so the feed reloads even when the
        // status is missing.
        if (nextListener == null) {
            nextListener = new SubscriberOnNextListener<AloneTaskStatusEntity>() {
                @Override
                public void onNext(AloneTaskStatusEntity info) {
                    TaskEntity entity = info.task_status;
                    if (entity != null) {
                        curEntity = entity;
                        taskable_id = entity.taskable_id;
                        taskable_type = entity.taskable_type;
                        txt_count.setText("已报价" + entity.retry_count + "次");
                        exp_price.setContent(entity.taskable_no);
                        exp_price.setValue(entity.taskable_id);
                        topBarView.setCenterTextView(entity.task_name);
                        iv_edit_note.setVisibility(entity.can_edit_note ? View.VISIBLE : View.GONE);
                        exp_header.setCanEdit(entity.member_can_assignee);
                        // A null assignee leaves the previous header content and headerEntity
                        // untouched.
                        if (entity.assignee != null) {
                            headerEntity = entity.assignee;
                            exp_header.setContent(entity.assignee.name);
                            exp_header.setValue(entity.assignee.id);
                        }

                        exp_finishTime.setLable(entity.time_title);
                        exp_finishTime.setContent(entity.time_label);
                        exp_finishTime.setCanEdit(entity.can_set_due_at);
                        txt_note.setText(StringUtils.strIsEmpty(entity.note) ? "" : entity.note);
                        // The bottom buttons are rebuilt from this entity's operation list on each
                        // refresh.
                        createBottom(entity);
                    }
                    getDynamic();
                }
            };
        }
        // The request is keyed by gid, taskId and taskType, and its parsed result goes to
        // nextListener.
        TrackingsServiceImp.getInstance().aloneTaskStatus(new ProgressSubscriber<AloneTaskStatusEntity>(nextListener, this), gid, taskId, taskType);
    }

    private void createBottom(final TaskEntity entity) {
        final ArrayList<TaskOperation> operations = entity.operation_tips;
        // Existing buttons are removed first so repeated refreshes don't stack them; a null or
        // empty list leaves the bar empty.
        layContianer.removeAllViews();
        if (operations == null || operations.isEmpty()) {
            return;
        }

        for (int i = 0; i < operations.size(); i++) {
            final TaskOperation itemInfo = operations.get(i);
            TextView itemView = (TextView) inflater.inflate(R.layout.bottom_bar_for_create, null, false);
            layContianer.addView(itemView, lp);
            itemView.setText(itemInfo.text);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.strIsEmpty(itemInfo.href)) {
                        return;
                    }
                    // The action name is the last path segment of href, e.g. "tasks/7/retry" gives
                    // "retry"; with no slash, lastIndexOf returns -1 and the whole href is used.
                    String methodName = itemInfo.href.substring(itemInfo.href.lastIndexOf("/") + 1, itemInfo.href.length());
                    Logger.e("csh", "====>" + methodName);
                    // Only "retry" is handled, opening the quote screen for this entity's
                    // taskable_id; any other action does nothing.
                    if (TextUtils.equals(methodName, "retry")) {
                        Intent intent = new Intent(TaskToPriceActivity.this, AddPriceActivity_new.class);
                        intent.putExtra("come_from", "to_price");
                        intent.putExtra("item_id", "" + entity.taskable_id);
                        startActivity(intent);
                    }

                }
            });

        }
    }


    private void getDynamic() {
        // Requests page mPage of the feed for gid; the item task id is sent only when the
        // current-quote filter is on, otherwise null is passed.
        TrackingsServiceImp.getInstance().getDynamic(new NoProgressSubscriber<DocuDynamicBean>(this, this), gid, mPage, mIsLookCurrent ? itemTaskId : null);
    }

    @Override
    public void requestDatas() {
        // Next-page requests run only while the last response reported remaining pages.
        if (mIsMore)
            getDynamic();
    }

    @Override
    public void onNext(DocuDynamicBean body) {
        if (body != null) {
            // Page 1 clears the old rows so a refresh or filter change does not mix with earlier
            // results.
            if (mPage == 1) {
                adapter.clear();
            }
            adapter.setList(body.activities, true);
            PaginateMetaEntity paginate = body.paginate_meta;
            // More pages remain while total exceeds current, e.g. total_pages 3 and current_page 1
            // give 2 > 0 (more), while current_page 3 gives 0 (none).
            mIsMore = paginate.total_pages - paginate.current_page > 0;
        } else {
            // A null body ends paging.
            mIsMore = false;
        }

        // The no-data footer appears once paging ends, and load-more is switched to match.
        footer.setVisibility(mIsMore ? View.GONE : View.VISIBLE);
        listView.setPullLoadEnabled(mIsMore);
        listView.setScrollLoadEnabled(mIsMore);
        // Signals PullListActivityHandler that this load has finished.
        mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
    }

    @Subscribe
    public void onEvent(RefreshDataEvent refreshDataEvent) {
        // An external refresh reloads only the feed from page 1, not the task header.
        mPage = 1;
        getDynamic();
    }

    @Subscribe
    public void onEvent(GainMembersEvent event) {
        // Only selections from this screen's assignee picker, sent with type "0", are handled.
        if (event == null || !event.getType().equals("0")) return;
        headerEntity = event.getBean();
        // headerEntity is replaced before the server confirms, and the update sends member_id
        // rather than id; success triggers a full reload via resultLister.
        TrackingsServiceImp.getInstance().update_assignee(new ProgressSubscriber<HttpResult>(resultLister, TaskToPriceActivity.this), taskId, headerEntity.member_id);
    }

    private void showPlanUpdate(final String msg) {
        etxt_input.setText(msg);
        // The confirm button sends the note only when the input is non-empty; an empty input sends
        // nothing and shows msg, the note text the dialog opened with, as a short message.
        DialogUtils.showDialog(this, "", "请填写备注信息", dailogView, "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String planQuantity = etxt_input.getText().toString();
                if (!StringUtils.strIsEmpty(planQuantity)) {
                    TrackingsServiceImp.getInstance().update_note(new ProgressSubscriber<HttpResult>(resultLister, TaskToPriceActivity.this), taskId, planQuantity);
                } else {
                    T.showShort(TaskToPriceActivity.this, msg);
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
        // Matches the register call in loadLayout so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }
}
