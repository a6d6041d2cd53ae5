/*
 * Shows one production-type sub-task: a header with assignee, finish time, note, per-product
 * quantities and progress records, above a paged list of activity entries. getTaskInfo loads the
 * task status, fills the header and both adapters, then resets to page 1 and calls getDynamic,
 * whose reply arrives in onNext and sets mIsMore, which gates requestDatas. Edits to the assignee,
 * due date, quantities and note all report through resultLister, which posts a
 * RefreshTrackingEvent and reloads the status, so each successful edit redraws the whole header.
 * The activity is registered with EventBus from loadLayout until onDestroy, and in that span it
 * receives the picked assignee and requests to refresh the list.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.albevo.documentary.APIService.TrackingsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.DocuDynamicAdapter;
import com.albevo.documentary.adapter.TAdapter;
import com.albevo.documentary.adapter.TaskProducePlanAdapter;
import com.albevo.documentary.adapter.TaskRecordAdapter;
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
import com.albevo.documentary.entity.ProductInfoEntity;
import com.albevo.documentary.entity.ProgressTaskEntity;
import com.albevo.documentary.entity.TaskEntity;
import com.albevo.documentary.entity.TaskProduct;
import com.albevo.documentary.event.GainMembersEvent;
import com.albevo.documentary.event.RefreshDataEvent;
import com.albevo.documentary.event.RefreshTrackingEvent;
import com.albevo.documentary.model.ProducePlansModel;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.CopyPopupWindow;
import com.albevo.documentary.view.PullListActivityHandler;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述: 生产类型任务子任务
 */
public class TaskProduceScheduleActivity extends BaseListActivity implements View.OnClickListener, SubscriberOnNextListener<DocuDynamicBean> {

    /**
     * Must be bound before init runs, since init dereferences both bound views straight away.
     */
    @Bind(R.id.top_bar_view)
    TopBarView topBarView;

    @Bind(R.id.pull_list_view)
    PullToRefreshListView listView;

    // 引用
    private ListView lvProduct;
    /**
     * Lists the progress records; it sits inside laySchedule, which is hidden when there are none.
     */
    private ListView lvSchedule;
    private ImageView iv_edit_note;
    private ImageView iv_sw_ps;
    private CheckBox cbLookCurrent;
    private ExpSelectInfoView exp_header;
    private ExpDateView exp_finishTime;
    private View footer;
    private TextView txt_p_schedule;
    private TextView txt_spec;
    private TextView txt_note;
    private LinearLayout laySchedule;
    private RelativeLayout rl_addDT;
    //任务项目适配器
    private TaskProducePlanAdapter productAdapter;
    //任务记录适配器
    private TaskRecordAdapter scheduleAdapter;
    //更新条目布局
    private View dailogView;
    /**
     * Lives inside dailogView, so one field is shared by every quantity and note dialog;
     * showPlanUpdate resets its input type, and its text is reset before each dialog opens.
     */
    private EditText etxt_input;
    //当前任务信息
    private TaskEntity curEntity;
    // 是否只看当前任务
    private boolean mIsLookCurrent;
    //是否显示计划还是进度
    private boolean isSchedule = false;
    //是否显示产品规格
    private boolean isShowSpec = false;

    //任务动态适配器
    private DocuDynamicAdapter adapter;

    //负责人
    private GainMembersEntity headerEntity;
    // 列表信息接受处理类
    private PullListActivityHandler mHandler;

    /**
     * Copied from the loaded task status and used only by the top bar's right button; both stay
     * null until the first status load succeeds.
     */
    private String taskable_type;
    private String taskable_id;
    private String taskType;
    /**
     * Identifies the task in every update request: due date, assignee, quantity increase and note.
     */
    private String taskId;//任务ID
    private String gid;
    /**
     * Sent to getDynamic only while the look-current box is checked, narrowing the activity list;
     * otherwise null is sent.
     */
    private String itemTaskId;
    private String leftText;//左边文字显示
    /**
     * One callback shared by all edit requests; it is assigned near the end of init, and the
     * listeners that pass it read the field only when they fire.
     */
    private SubscriberOnNextListener<HttpResult> resultLister;
    /**
     * Rebuilt on each getTaskInfo call.
     */
    private SubscriberOnNextListener<AloneTaskStatusEntity> nextListener;


    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_task_common_nobar);
        // Registered here and unregistered in onDestroy; it has to be live before
        // SelectAssignActivity posts the chosen assignee.
        EventBus.getDefault().register(this);
    }

    @Override
    public void init() {

        // Missing extras come back as null; gid, taskId and taskType are passed into the status
        // and activity requests.
        taskId = getIntent().getStringExtra("taskId");
        itemTaskId = getIntent().getStringExtra("itemTaskId");
        gid = getIntent().getStringExtra("gid");
        leftText = getIntent().getStringExtra("leftText");
        taskType = getIntent().getStringExtra("task_type");

        topBarView.setLeftText(leftText);
        // The right button opens the document details using the taskable fields, which are null if
        // pressed before the first status load.
        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {
                Intent intent = new Intent(TaskProduceScheduleActivity.this, DocuDetailsActivity.class);
                intent.putExtra("docu_type", taskable_type);
                intent.putExtra("tab_id", taskable_id);
                startActivity(intent);
            }
        });

        // Inflated once and reused by showPlanUpdate for both the quantity and the note dialog.
        dailogView = LayoutInflater.from(this).inflate(R.layout.dailog_input_content, null);
        etxt_input = (EditText) dailogView.findViewById(R.id.etxt_input);

        View header = LayoutInflater.from(this).inflate(R.layout.header_task_comm_product, null, false);
        //地步显示数据
        footer = LayoutInflater.from(this).inflate(R.layout.footer_no_data, null, false);
        // The no-data footer stays hidden until onNext finds that no further pages remain.
        listView.getRefreshableView().addFooterView(footer);
        footer.setVisibility(View.GONE);

        cbLookCurrent = (CheckBox) header.findViewById(R.id.cb_look_current);
        cbLookCurrent.setChecked(mIsLookCurrent);
        cbLookCurrent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cbLookCurrent.setChecked(isChecked);
                // Any toggle restarts at page 1 and reloads the activity list with or without the
                // itemTaskId filter.
                mIsLookCurrent = isChecked;
                mPage = 1;
                getDynamic();
            }
        });

        txt_p_schedule = (TextView) header.findViewById(R.id.txt_p_schedule);

        iv_sw_ps = (ImageView) header.findViewById(R.id.iv_sw_ps);
        iv_sw_ps.setOnClickListener(this);


        lvProduct = (ListView) header.findViewById(R.id.lvProduct);
        //产品规格
        txt_spec = (TextView) header.findViewById(R.id.txt_spec);
        txt_spec.setOnClickListener(this);

        productAdapter = new TaskProducePlanAdapter(this);
        lvProduct.setAdapter(productAdapter);
        productAdapter.setOnMItemClickListener(new TAdapter.OnMItemClickListener<ProductInfoEntity>() {
            @Override
            public void onItemClick(ProductInfoEntity itemInfo, int position) {

                // The prompt depends on the mode: plan mode asks for the latest planned quantity,
                // progress mode asks for the amount to add.
                String msg = "请填写 " + itemInfo.name + " 产品的本次" + (isSchedule ? "最新计划数量" : "增加数量");
                // Cleared here because showPlanUpdate prefills the field only for note edits.
                etxt_input.setText("");

                // Plan mode sends the product's plan_id, progress mode its id turned into a
                // string, so an id of 7 becomes "7"; type 1 marks a numeric quantity edit.
                showPlanUpdate(msg, isSchedule ? itemInfo.plan_id : itemInfo.id + "", 1);
            }
        });

        exp_header = (ExpSelectInfoView) header.findViewById(R.id.exp_header);
        // Opens the assignee picker, passing the current assignee id when known; type "0" matches
        // the filter in onEvent(GainMembersEvent), where the choice comes back through EventBus.
        exp_header.setOnExpClickListener(new OnExpClickListener() {
            @Override
            public void onExpClick(ViewBean viewInfo, String parma1, boolean isRequire) {

                Intent intent = new Intent(TaskProduceScheduleActivity.this, SelectAssignActivity.class);
                if (headerEntity != null && headerEntity.id != null) {
                    intent.putExtra("assignee_id", headerEntity.id);
                }
                intent.putExtra("type", "0");
                startActivity(intent);
            }
        });
        exp_finishTime = (ExpDateView) header.findViewById(R.id.exp_finishTime);
        //设置日期选择类型
        exp_finishTime.setDateType(2);
        exp_finishTime.setDateTimeViewSelect(new ExpDateView.FormDateTimeViewSelect() {
            @Override
            public void dateTimeViewSelect(String formViewTextValue) {

                // The picked value is sent as the task's due date; on success resultLister reloads
                // the status, so the header shows the value the server returns.
                TrackingsServiceImp.getInstance().update_due_at(new ProgressSubscriber<>(resultLister, TaskProduceScheduleActivity.this), taskId, formViewTextValue);
            }

            @Override
            public void onChanged(String editTextString) {

            }

        });
        exp_header.setLable("负责人");
        exp_header.setHintText("请选择负责人");
        exp_finishTime.setLable("完成时间");

        exp_header.setOnClickListener(this);
        exp_finishTime.setOnClickListener(this);

        laySchedule = (LinearLayout) header.findViewById(R.id.laySchedule);
        lvSchedule = (ListView) header.findViewById(R.id.lvSchedule);
        scheduleAdapter = new TaskRecordAdapter(this);
        lvSchedule.setAdapter(scheduleAdapter);
        scheduleAdapter.setOnMItemClickListener(new TAdapter.OnMItemClickListener<ProducePlansModel>() {
            @Override
            public void onItemClick(final ProducePlansModel itemInfo, int position) {
                // Tapping a record asks for confirmation, then deletes that record by id and task
                // type.
                DialogUtils.showDialog(TaskProduceScheduleActivity.this, "撤销", "撤消后此条记录将作废，确认撤销吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TrackingsServiceImp.getInstance().deleteTaskSchedule(new ProgressSubscriber<>(new SubscriberOnNextListener<HttpResult>() {
                            @Override
                            public void onNext(HttpResult trackingEntity) {
                                // Reloads the status after a deletion without posting the
                                // RefreshTrackingEvent that resultLister posts.
                                getTaskInfo();
                            }
                        }, TaskProduceScheduleActivity.this), taskType, itemInfo.id);
                    }
                }, "取消");
            }
        });

        txt_note = (TextView) header.findViewById(R.id.txt_note);

        CopyPopupWindow copyPopupWindow = new CopyPopupWindow();
        // Attaches a copy popup to the note text.
        copyPopupWindow.init(this).setContectView(txt_note).showPopupWindow(txt_note);

        iv_edit_note = (ImageView) header.findViewById(R.id.iv_edit_note);
        iv_edit_note.setOnClickListener(this);

        rl_addDT = (RelativeLayout) header.findViewById(R.id.rl_addDT);
        rl_addDT.setOnClickListener(this);

        // The header and footer are both added before setAdapter is called below, which older
        // Android list views require.
        listView.getRefreshableView().addHeaderView(header);

        mHandler = new PullListActivityHandler(this, listView);
        // Pull refresh and pull load start off; scroll load starts on, and onNext then enables or
        // disables loading from the page counts.
        listView.setPullRefreshEnabled(false);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        listView.setDriverLine();

        adapter = new DocuDynamicAdapter(this);
        listView.setAdapter(adapter);

        // Each successful edit tells other screens to refresh this tracking entry by gid, then
        // reloads this task's status.
        resultLister = new SubscriberOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                EventBus.getDefault().post(new RefreshTrackingEvent(gid));
                getTaskInfo();
            }
        };

        // First status load; its callback also fetches the first page of activity.
        getTaskInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_edit_note:
                // Opens the note dialog prefilled with the current note text; type 2 selects plain
                // text input and update_note.
                showPlanUpdate(StringUtils.strIsEmpty(txt_note.getText().toString()) ? "" : txt_note.getText().toString(), taskId, 2);
                break;

            case R.id.rl_addDT:
                Intent intent = new Intent(this, WriteFollowUpActivity.class);
                intent.putExtra("gid", gid);
                // curEntity is set only after the first status load, so taps before that are
                // ignored.
                if (curEntity == null) {
                    break;
                }
                intent.putExtra("ProgressTaskEntity", new ProgressTaskEntity(curEntity.task_name, curEntity.task_id));
                startActivity(intent);
                break;

            case R.id.iv_sw_ps:
                // Switches between plan and progress mode, which changes what the product adapter
                // shows and which request a quantity edit sends.
                isSchedule = !isSchedule;
                productAdapter.setSchedule(isSchedule);
                txt_p_schedule.setText(isSchedule ? "任务计划" : "任务进度");

                break;

            case R.id.txt_spec:
                // Shows or hides the product specifications in the product list and swaps the
                // toggle's label.
                isShowSpec = !isShowSpec;
                productAdapter.setShowSpec(isShowSpec);
                txt_spec.setText(isShowSpec ? "隐藏产品规格" : "显示产品规格");

                break;
        }
    }

    private void getTaskInfo() {

        nextListener = new SubscriberOnNextListener<AloneTaskStatusEntity>() {
            @Override
            public void onNext(AloneTaskStatusEntity info) {

                TaskEntity taskInfo = info.task_status;

                // If task_status is missing, the header keeps its previous values, but the product
                // section below is still applied.
                if (taskInfo != null) {

                    curEntity = taskInfo;
                    taskable_id = taskInfo.taskable_id;
                    taskable_type = taskInfo.taskable_type;


                    topBarView.setCenterTextView(taskInfo.task_name);


                    // Each switch and edit control is shown or enabled from the server's
                    // permission flags on every load.
                    iv_sw_ps.setVisibility(taskInfo.member_can_edit ? View.VISIBLE : View.GONE);

                    iv_edit_note.setVisibility(taskInfo.can_edit_note ? View.VISIBLE : View.GONE);

                    productAdapter.setCanEdit(taskInfo.member_can_edit);
                    scheduleAdapter.setCanEdit(taskInfo.member_can_edit);
                    productAdapter.clear();
                    // Both lists are emptied before refilling, so a reload replaces rather than
                    // duplicates rows.
                    scheduleAdapter.clear();


                    // Without an assignee, the previous headerEntity and picker content stay in
                    // place.
                    if (taskInfo.assignee != null) {
                        exp_header.setCanEdit(taskInfo.member_can_assignee);

                        headerEntity = taskInfo.assignee;
                        exp_header.setContent(taskInfo.assignee.name);
                        exp_header.setValue(taskInfo.assignee.id);
                    }

                    exp_finishTime.setLable(taskInfo.time_title);
                    exp_finishTime.setContent(taskInfo.time_label);
                    exp_finishTime.setCanEdit(taskInfo.can_set_due_at);
                    txt_note.setText(StringUtils.strIsEmpty(taskInfo.note) ? "" : taskInfo.note);

                }

                TaskProduct taskProductInfo = info.produce;
                if (taskProductInfo != null) {
                    productAdapter.setList(taskProductInfo.products, true);

                    // The record section is shown only when there is at least one record; null or
                    // empty hides it.
                    if (taskProductInfo.schedules != null && !taskProductInfo.schedules.isEmpty()) {

                        laySchedule.setVisibility(View.VISIBLE);

                        scheduleAdapter.setList(taskProductInfo.schedules);
                    } else {
                        laySchedule.setVisibility(View.GONE);
                    }
                }
                // Every status load restarts the activity list at page 1.
                mPage = 1;
                getDynamic();
            }
        };

        TrackingsServiceImp.getInstance().aloneTaskStatus(new ProgressSubscriber<>(nextListener, this), gid, taskId, taskType);
    }

    /**
     * 获取生成动态
     */
    private void getDynamic() {
        // Requests the current mPage of activity for gid, with itemTaskId as a filter only in
        // look-current mode; replies go to this activity's onNext.
        TrackingsServiceImp.getInstance().getDynamic(new NoProgressSubscriber<>(this, this), gid, mPage, mIsLookCurrent ? itemTaskId : null);
    }

    @Override
    public void onNext(DocuDynamicBean docuDynamicBean) {

        // A null reply counts as no further pages.
        if (docuDynamicBean != null) {

            // On page 1 the old entries are cleared first, so a reload replaces the list instead
            // of appending to it.
            if (mPage == 1)
                adapter.clear();

            adapter.setList(docuDynamicBean.activities, true);

            PaginateMetaEntity pm = docuDynamicBean.paginate_meta;
            // More pages remain while total_pages exceeds current_page: total 3 and current 1
            // gives true, total 3 and current 3 gives false.
            mIsMore = (pm.total_pages - pm.current_page) > 0;


        } else {
            mIsMore = false;
        }

        // The footer shows only at the end of the data, and scroll and pull loading are switched
        // off there.
        footer.setVisibility(mIsMore ? View.GONE : View.VISIBLE);
        listView.setPullLoadEnabled(mIsMore);
        listView.setScrollLoadEnabled(mIsMore);
        // Tells the list handler the load is complete.
        mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
    }

    @Override
    public void requestDatas() {
        // Fetches only when the last reply reported more pages.
        if (mIsMore)
            getDynamic();
    }

    @Subscribe
    public void onEvent(GainMembersEvent event) {
        // Only picks of type "0", the kind the assignee picker was opened with, are handled; other
        // types are ignored.
        if (event != null && event.getType().equals("0")) {
            headerEntity = event.getBean();
            // headerEntity is replaced before the request finishes; the request sends the picked
            // member's member_id, and resultLister then reloads the status.
            TrackingsServiceImp.getInstance().update_assignee(new ProgressSubscriber<>(resultLister, this), taskId, headerEntity.member_id);
        }

    }

    @Subscribe
    public void onEvent(RefreshDataEvent refreshDataEvent) {
        // An outside refresh reloads only the activity list from page 1, not the header.
        mPage = 1;
        getDynamic();
    }

    /**
     * 更新计划数量或备注
     */
    private void showPlanUpdate(final String msg, final String itemId, final int type) {

        if (type == 1) {
            // Quantity edits take decimal numbers; note edits take free text.
            etxt_input.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        } else {
            etxt_input.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        etxt_input.setFocusable(true);

        // Quantity dialogs keep the text the caller cleared; note dialogs are prefilled with msg,
        // the current note.
        if (type != 1) {
            etxt_input.setText(msg);
        }
        // For quantities msg is the prompt; for notes a fixed prompt is used and msg is the
        // prefilled text.
        DialogUtils.showDialog(this, "", type == 1 ? msg : "请填写备注信息", dailogView, "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String result = etxt_input.getText().toString();

                // On empty input nothing is sent and msg is shown as a toast.
                if (!StringUtils.strIsEmpty(result))
                    if (type == 1) {
                        // isSchedule is read when Confirm is tapped, while itemId was chosen when
                        // the dialog opened.
                        if (isSchedule) {
                            TrackingsServiceImp.getInstance().updateProducePlan(new ProgressSubscriber<>(resultLister, TaskProduceScheduleActivity.this), itemId, result);
                        } else {
                            TrackingsServiceImp.getInstance().updateProduce(new ProgressSubscriber<>(resultLister, TaskProduceScheduleActivity.this), taskId, itemId, result);
                        }
                    } else {
                        // The note is saved against the whole task by taskId.
                        TrackingsServiceImp.getInstance().update_note(new ProgressSubscriber<>(resultLister, TaskProduceScheduleActivity.this), taskId, result);
                    }
                else {
                    T.showShort(TaskProduceScheduleActivity.this, msg);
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
        // Ends the EventBus registration made in loadLayout, so no events reach the activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
