/*
 * Shows one payment-schedule or invoice-schedule task. A list header holds a pie chart of the
 * completed percentage, the amounts, the assignee, the due time, a note and the schedule records,
 * and below it sits a paged list of activity entries. init wires up the header and calls
 * getTaskInfo, which loads the task status, fills the header and then reloads the first activity
 * page through getDynamic; each page comes back in onNext. Every edit (amount change, added
 * amount, note, due time, assignee, revoking a record) goes through the tracking service and
 * reloads the task when it succeeds. EventBus registration in loadLayout is paired with
 * unregistration in onDestroy, and in between the screen receives assignee picks and refresh
 * requests.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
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

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.albevo.documentary.APIService.TrackingsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.DocuDynamicAdapter;
import com.albevo.documentary.adapter.TAdapter;
import com.albevo.documentary.adapter.TaskPaymentAdapter;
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
import com.albevo.documentary.entity.TaskPayScheduleBean;
import com.albevo.documentary.entity.TaskPayment;
import com.albevo.documentary.event.GainMembersEvent;
import com.albevo.documentary.event.RefreshDataEvent;
import com.albevo.documentary.event.RefreshTrackingEvent;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.CopyPopupWindow;
import com.albevo.documentary.view.PullListActivityHandler;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handles header taps as the click listener and receives activity pages as the subscriber
 * listener; mPage, mIsMore and PULL_TO_REFRESH_COMPLETE are inherited.
 */
public class TaskPaymentScheduleActivity extends BaseListActivity implements View.OnClickListener, SubscriberOnNextListener<DocuDynamicBean> {
    @Bind(R.id.top_bar_view)
    TopBarView topBarView;

    /**
     * One dialog content view is inflated once and reused by every showPlanUpdate dialog, so
     * etxt_input keeps its text and input type between dialogs unless a caller resets them.
     */
    private View dailogView;
    private EditText etxt_input;
    private LinearLayout laySchedule;
    private DocuDynamicAdapter adapter;
    /**
     * Holds the assignee currently shown; its id preselects the member when the picker opens.
     */
    private GainMembersEntity headerEntity;
    private PullListActivityHandler mHandler;
    private TaskPaymentAdapter scheduleAdapter;
    private View footer;
    private CheckBox cbLookCurrent;
    /**
     * When true, activity queries are limited to itemTaskId; when false, the filter is null, so
     * all entries for gid come back.
     */
    private boolean mIsLookCurrent;
    @Bind(R.id.pull_list_view)
    PullToRefreshListView listView;
    private ImageView iv_sw_ps;
    private ImageView iv_edit_note;
    private TextView txt_finished;
    private PieChart chart_pie;
    private TextView txt_add;
    private TextView txt_unliquidated;
    private TextView txt_repayment;
    private TextView txt_percent;
    private TextView txt_note;
    private ListView lvSchedule;
    private ExpSelectInfoView exp_header;
    private ExpDateView exp_finishTime;
    private RelativeLayout rl_addDT;

    private String taskId;
    private String gid;
    private String leftText;
    private String itemTaskId;
    private String taskType;
    /**
     * Stays null until the first task load returns a non-null task_status.
     */
    private TaskEntity curEntity;
    /**
     * taskable_type and taskable_id feed the top bar's right button, and both stay null until the
     * task loads.
     */
    private String taskable_type;
    private String taskable_id;
    /**
     * Comes from the payment or invoice block; while it is empty, the change-amount and add-amount
     * taps open no dialog.
     */
    private String plan_id;
    /**
     * Shared success handler for every edit request; it is assigned near the end of init, before
     * any request that uses it can be sent.
     */
    private SubscriberOnNextListener<HttpResult> resultLister;
    private SubscriberOnNextListener<AloneTaskStatusEntity> nextListener;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_task_common_nobar);
        // Registering here and unregistering in onDestroy keeps the screen subscribed for its
        // whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void init() {
        taskId = getIntent().getStringExtra("taskId");
        itemTaskId = getIntent().getStringExtra("itemTaskId");
        gid = getIntent().getStringExtra("gid");
        leftText = getIntent().getStringExtra("leftText");
        // Only "payment_schedule" or "invoice_schedule" select an amount block in getTaskInfo; any
        // other value leaves the amount section unfilled.
        taskType = getIntent().getStringExtra("task_type");

        topBarView.setLeftText(leftText);
        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {
                Intent intent = new Intent(TaskPaymentScheduleActivity.this, DocuDetailsActivity.class);
                intent.putExtra("docu_type", taskable_type);
                intent.putExtra("tab_id", taskable_id);
                startActivity(intent);
            }
        });

        // Inflated without a parent because it is later handed to DialogUtils as the dialog's
        // content view.
        dailogView = LayoutInflater.from(this).inflate(R.layout.dailog_input_content, null);
        etxt_input = (EditText) dailogView.findViewById(R.id.etxt_input);

        View header = LayoutInflater.from(this).inflate(R.layout.header_task_payment_schedule, null, false);
        footer = LayoutInflater.from(this).inflate(R.layout.footer_no_data, null, false);
        // The footer starts hidden; onNext shows it once no further page exists.
        listView.getRefreshableView().addFooterView(footer);
        footer.setVisibility(View.GONE);

        iv_sw_ps = (ImageView) header.findViewById(R.id.iv_sw_ps);
        iv_sw_ps.setOnClickListener(this);
        chart_pie = (PieChart) header.findViewById(R.id.chart_pie);
        // Draws 0% at first, which gives slices of 0 and 100, until real data arrives.
        showChart(chart_pie, getPieData("0"));
        txt_percent = (TextView) header.findViewById(R.id.txt_percent);
        txt_add = (TextView) header.findViewById(R.id.txt_add);
        txt_add.setOnClickListener(this);
        txt_repayment = (TextView) header.findViewById(R.id.txt_repayment);
        txt_finished = (TextView) header.findViewById(R.id.txt_finished);
        txt_unliquidated = (TextView) header.findViewById(R.id.txt_unliquidated);
        exp_header = (ExpSelectInfoView) header.findViewById(R.id.exp_header);
        // Opens the member picker with type "0"; the chosen member comes back as a
        // GainMembersEvent, which onEvent accepts only for that type.
        exp_header.setOnExpClickListener(new OnExpClickListener() {
            @Override
            public void onExpClick(ViewBean viewInfo, String parma1, boolean isRequire) {
                Intent intent = new Intent(TaskPaymentScheduleActivity.this, SelectAssignActivity.class);
                if (headerEntity != null && headerEntity.id!=null) {
                    intent.putExtra("assignee_id", headerEntity.id);
                }
                intent.putExtra("type", "0");
                startActivity(intent);
            }
        });
        exp_finishTime = (ExpDateView) header.findViewById(R.id.exp_finishTime);
        exp_finishTime.setDateType(2);
        exp_finishTime.setDateTimeViewSelect(new ExpDateView.FormDateTimeViewSelect() {
            @Override
            public void onChanged(String formViewTextValue) {}
            @Override
            public void dateTimeViewSelect(String formViewTextValue) {
                // Picking a date sends the new due time at once, and resultLister then reloads the
                // task.
                TrackingsServiceImp.getInstance().update_due_at(new ProgressSubscriber<HttpResult>(resultLister, TaskPaymentScheduleActivity.this), taskId, formViewTextValue);
            }
        });
        cbLookCurrent = (CheckBox) header.findViewById(R.id.cb_look_current);
        cbLookCurrent.setChecked(mIsLookCurrent);
        // Toggling the filter starts again at page 1 so that results from the other filter are not
        // mixed in.
        cbLookCurrent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                cbLookCurrent.setChecked(b);
                mIsLookCurrent = b;
                mPage = 1;
                getDynamic();
            }
        });

        exp_header.setLable("负责人");
        exp_header.setHintText("请选择负责人");
        exp_finishTime.setLable("完成时间");

        exp_header.setOnClickListener(this);
        exp_finishTime.setOnClickListener(this);

        laySchedule = (LinearLayout) header.findViewById(R.id.laySchedule);
        lvSchedule = (ListView) header.findViewById(R.id.lvSchedule);
        scheduleAdapter = new TaskPaymentAdapter(this);
        lvSchedule.setAdapter(scheduleAdapter);

        // Tapping a schedule record asks for confirmation and then deletes it by its id under
        // taskType; success reloads through getTaskInfo directly, so no RefreshTrackingEvent is
        // posted.
        scheduleAdapter.setOnMItemClickListener(new TAdapter.OnMItemClickListener<TaskPayScheduleBean>() {
            @Override
            public void onItemClick(final TaskPayScheduleBean itemInfo, int pos) {
                DialogUtils.showDialog(TaskPaymentScheduleActivity.this, "撤销", "撤消后此条记录将作废，确认撤销吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TrackingsServiceImp.getInstance().deleteTaskSchedule(new ProgressSubscriber<HttpResult>(new SubscriberOnNextListener<HttpResult>() {
                            @Override
                            public void onNext(HttpResult httpResult) {
                                getTaskInfo();
                            }
                        }, TaskPaymentScheduleActivity.this), taskType, itemInfo.id);
                    }
                }, "取消");
            }
        });

        txt_note = (TextView) header.findViewById(R.id.txt_note);

        CopyPopupWindow copyPopupWindow = new CopyPopupWindow();
        // Attaches the copy popup to the note text so the note can be copied.
        copyPopupWindow.init(TaskPaymentScheduleActivity.this).setContectView(txt_note).showPopupWindow(txt_note);

        iv_edit_note = (ImageView) header.findViewById(R.id.iv_edit_note);
        iv_edit_note.setOnClickListener(this);

        rl_addDT = (RelativeLayout) header.findViewById(R.id.rl_addDT);
        rl_addDT.setOnClickListener(this);

        // The header and footer are added before setAdapter below, which older ListView versions
        // require.
        listView.getRefreshableView().addHeaderView(header);
        mHandler = new PullListActivityHandler(this, listView);

        // Pull gestures are off and scroll loading is on; onNext later switches loading on or off
        // from mIsMore.
        listView.setPullRefreshEnabled(false);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        listView.setDriverLine();

        adapter = new DocuDynamicAdapter(this);
        listView.setAdapter(adapter);

        // After each successful edit, posts RefreshTrackingEvent with gid so other subscribers can
        // refresh, then reloads this task.
        resultLister = new SubscriberOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                EventBus.getDefault().post(new RefreshTrackingEvent(gid));
                getTaskInfo();
            }
        };

        getTaskInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_edit_note:
                // Prefills the dialog with the current note; type 2 uses text input and saves
                // through update_note.
                etxt_input.setText(txt_note.getText().toString());
                showPlanUpdate(StringUtils.strIsEmpty(txt_note.getText().toString())?"":txt_note.getText().toString(), taskId, 2);
                break;
            case R.id.rl_addDT:
                // The follow-up screen needs the loaded task's name and id.
                Intent intent = new Intent(this, WriteFollowUpActivity.class);
                intent.putExtra("gid", gid);
                // curEntity is set only after the first successful task load, so tapping this row
                // before that does nothing.
                if (curEntity == null) break;
                intent.putExtra("ProgressTaskEntity", new ProgressTaskEntity(curEntity.task_name, curEntity.task_id));
                startActivity(intent);
                break;
            // Type 0 replaces the plan amount; the input is cleared so earlier text does not carry
            // over.
            case R.id.iv_sw_ps:
                String msg="请填写变更后的金额";
                etxt_input.setText("");
                if(!TextUtils.isEmpty(plan_id)) {
                    showPlanUpdate(msg, plan_id, 0);
                }
                break;
            // Type 1 creates a new schedule record with the entered amount.
            case R.id.txt_add:
                msg="请填写本次增加的金额";
                etxt_input.setText("");
                if(!TextUtils.isEmpty(plan_id)) {
                    showPlanUpdate(msg, plan_id, 1);
                }
                break;
            default:
                break;
        }
    }

    private void getTaskInfo() {
        // A fresh listener is built on every call, and nextListener keeps only the most recent
        // one.
        nextListener = new SubscriberOnNextListener<AloneTaskStatusEntity>() {
            @Override
            public void onNext(AloneTaskStatusEntity aloneEntity) {
                TaskEntity entity = aloneEntity.task_status;
                // A null task_status leaves the header as it was, but the amounts and activities
                // below are still processed.
                if (entity != null) {
                    curEntity = entity;
                    taskable_id = entity.taskable_id;
                    taskable_type = entity.taskable_type;

                    topBarView.setCenterTextView(entity.task_name);
                    iv_sw_ps.setVisibility(entity.member_can_edit?View.VISIBLE:View.GONE);
                    txt_add.setVisibility(entity.member_can_edit?View.VISIBLE:View.GONE);
                    iv_edit_note.setVisibility(entity.can_edit_note?View.VISIBLE:View.GONE);
                    scheduleAdapter.setCanEdit(entity.member_can_edit);
                    // Cleared every time; it is refilled only when schedules are non-empty, and
                    // otherwise the whole section is hidden.
                    scheduleAdapter.clear();
                    exp_header.setCanEdit(entity.member_can_assignee);
                    // When there is no assignee, the previous name and headerEntity stay in place.
                    if (entity.assignee != null) {
                        headerEntity = entity.assignee;
                        exp_header.setContent(entity.assignee.name);
                        exp_header.setValue(entity.assignee.id);
                    }

                    exp_finishTime.setLable(entity.time_title);
                    exp_finishTime.setContent(entity.time_label);
                    exp_finishTime.setCanEdit(entity.can_set_due_at);

                    txt_note.setText(StringUtils.strIsEmpty(entity.note)?"":entity.note);
                    etxt_input.setText(StringUtils.strIsEmpty(entity.note)?"":entity.note);
                }

                TaskPayment taskPayment = null;
                // taskType chooses which block of the response holds the amounts; the match
                // ignores case.
                if (taskType.equalsIgnoreCase("payment_schedule")) {
                    taskPayment = aloneEntity.payment;
                } else if (taskType.equalsIgnoreCase("invoice_schedule")) {
                    taskPayment = aloneEntity.invoice;
                }
                if (taskPayment != null) {
                    plan_id = taskPayment.plan_id;
                    txt_repayment.setText(taskPayment.plan_amount_format);
                    txt_finished.setText(taskPayment.completed_amount_format);
                    txt_unliquidated.setText(taskPayment.uncompleted_amount_format);
                    // completed_percent is parsed as a float in getPieData and shown as text with
                    // "%" appended.
                    showChart(chart_pie, getPieData(taskPayment.completed_percent));
                    txt_percent.setText(taskPayment.completed_percent+"%");

                    if (taskPayment.schedules != null && !taskPayment.schedules.isEmpty()) {
                        laySchedule.setVisibility(View.VISIBLE);
                        scheduleAdapter.setList(taskPayment.schedules);
                    } else {
                        laySchedule.setVisibility(View.GONE);
                    }
                }

                // Each task load ends by reloading page 1 of the activities, whether or not the
                // task or amounts were present.
                mPage = 1;
                getDynamic();
            }
        };

        TrackingsServiceImp.getInstance().aloneTaskStatus(new ProgressSubscriber<AloneTaskStatusEntity>(nextListener, this), gid, taskId, taskType);
    }

    private void getDynamic() {
        // Asks for page mPage; when the filter is off, the item id is sent as null.
        TrackingsServiceImp.getInstance().getDynamic(new NoProgressSubscriber<DocuDynamicBean>(this, this), gid, mPage, mIsLookCurrent ? itemTaskId : null);
    }

    @Override
    public void onNext(DocuDynamicBean docuDynamicBean) {
        if(docuDynamicBean!=null){
            // Page 1 clears the adapter first so a reload replaces the old entries instead of
            // adding to them.
            if (mPage == 1) adapter.clear();
            adapter.setList(docuDynamicBean.activities, true);
            PaginateMetaEntity metaEntity = docuDynamicBean.paginate_meta;
            // More pages remain while current_page is below total_pages; for example, total 3 and
            // current 1 gives 2 > 0, so mIsMore is true.
            mIsMore = (metaEntity.total_pages - metaEntity.current_page) > 0;
        }else{
            mIsMore = false;
        }

        // The no-data footer appears only when nothing more can load, which includes a null
        // response.
        footer.setVisibility(mIsMore ? View.GONE : View.VISIBLE);
        listView.setPullLoadEnabled(mIsMore);
        listView.setScrollLoadEnabled(mIsMore);
        // Tells the handler that this load has finished so the list can end its loading state.
        mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
    }

    @Override
    public void requestDatas() {
        // The superclass asks for more data here; a request goes out only when the last page
        // reported that more exist.
        if (mIsMore) getDynamic();
    }


    @Subscribe
    public void onEvent(GainMembersEvent event) {
        // Type "0" matches the picker opened from this header; the member's member_id is sent as
        // the new assignee, and resultLister reloads.
        if (event != null && event.getType().equals("0")) {
            headerEntity = event.getBean();
            TrackingsServiceImp.getInstance().update_assignee(new ProgressSubscriber<HttpResult>(resultLister, this), taskId, headerEntity.member_id);
        }
    }

    @Subscribe
    public void onEvent(RefreshDataEvent refreshDataEvent) {
        // Reloads only the activity list from page 1, not the task header.
        mPage = 1;
        getDynamic();
    }

    private void showChart(PieChart pieChart, PieData pieData) {
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(getResources().getColor(R.color.transparent));
        // The hole is transparent, so the text drawn beneath the chart shows through.
        pieChart.setHoleRadius(110f);//半径
        pieChart.setTransparentCircleRadius(2f);

        pieChart.setDescription("");
        // A rotation angle of 270 degrees starts the first slice, the completed share, at the top
        // of the circle.
        pieChart.setRotationAngle(270);
        // disable rotation of the chart by touch
        pieChart.setRotationEnabled(false);
        // Slices are drawn as shares of the 100 total built in getPieData.
        pieChart.setUsePercentValues(true);

        pieChart.setData(pieData);

        pieChart.animateXY(1000, 1000);
        // Touch is disabled, so the chart only displays and cannot be selected.
        pieChart.setTouchEnabled(false);

        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);
    }

    /**
     * Builds two slices from a percentage string: the completed part and the rest, which together
     * make 100.
     */
    private PieData getPieData(String percentage) {

        List<String> xValues = new ArrayList<>();
        // The x labels are blank because values and the legend are not drawn.
        xValues.add("");
        xValues.add("");
        // y轴的集合
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Values of 100 or more are capped; "120" gives 100 and 0, and "37.5" gives 37.5 and 62.5.
        if(Float.valueOf(percentage)>=100f){
            yValues.add(new Entry(100f, 0));
            yValues.add(new Entry(0f, 1));
        }else{
            yValues.add(new Entry(Float.valueOf(percentage), 0));
            yValues.add(new Entry(100 - Float.valueOf(percentage), 1));
        }

        // The colours line up with the entries: main_tone for the completed slice and gray_1 for
        // the rest.
        colors.add(getResources().getColor(R.color.main_tone));
        colors.add(getResources().getColor(R.color.gray_1));


        // y轴数据集
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(0f);//图每项间距
        pieDataSet.setColors(colors); // 饼图颜色
        // Converts 2 dp to pixels; at 480 dpi this is 2 × 3 = 6 px.
        float px = 2 * (getResources().getDisplayMetrics().densityDpi / 160f);
        pieDataSet.setSelectionShift(px); // 选中态多出的长度

        PieData pieData = new PieData(xValues, pieDataSet);
        pieData.setValueTextColor(Color.WHITE);
        pieData.setDrawValues(false);
        pieData.setValueTextSize(14f);
        return pieData;
    }

    private void showPlanUpdate(final String msg,final String itemId,final int type) {

        // Types 0 and 1 take decimal numbers for amounts; any other type, as with the note's type
        // 2, takes plain text.
        if(type==0 || type==1){
            etxt_input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }else{
            etxt_input.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        etxt_input.setFocusable(true);

        DialogUtils.showDialog(this, "", msg, dailogView, "确定",
                "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String trans = etxt_input.getText().toString();
                        // Empty input sends nothing and shows msg as a toast; for type 2, msg is
                        // the current note or an empty string.
                        if (!StringUtils.strIsEmpty(trans)) {
                            if(type==0){
                                //update
                                String planType;
                                // The plan type decides which plan collection is updated; any task
                                // type other than payment_schedule maps to invoice plans.
                                if (taskType.equalsIgnoreCase("payment_schedule")) {
                                    planType = "payment_plans";
                                } else {
                                    planType = "invoice_plans";
                                }

                                TrackingsServiceImp.getInstance().updateTaskPlansByType(
                                        new ProgressSubscriber<HttpResult>(resultLister, TaskPaymentScheduleActivity.this)
                                        , planType, itemId, taskId, trans);
                            }else if(type==1){
                                //create
                                TrackingsServiceImp.getInstance().createTaskScheduleByType(
                                        new ProgressSubscriber<HttpResult>(resultLister, TaskPaymentScheduleActivity.this)
                                        , taskType, taskId, trans);
                            }else {
                                // Type 2 saves the note against taskId; in this branch itemId is
                                // not read.
                                TrackingsServiceImp.getInstance().update_note(new ProgressSubscriber<HttpResult>(resultLister, TaskPaymentScheduleActivity.this), taskId, trans);
                            }
                        } else {
                            T.showShort(TaskPaymentScheduleActivity.this, msg);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy stops EventBus from delivering events to this
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
