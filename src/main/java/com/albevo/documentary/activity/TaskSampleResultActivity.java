/*
 * Shows one sample task of a tracking, identified by the gid extra, as a list: a header with its
 * status, note, a "current task only" checkbox and an add-follow-up row, a paged activity feed
 * below it, and a row of action buttons built from the server's operation tips. init builds the
 * header and footer, then calls getTaskInfo. The status callback fills the header, rebuilds the
 * action buttons and requests the feed. The inherited mPage and mIsMore control paging:
 * requestDatas, getDynamic and onNext share them, and every reload path sets mPage to 1 so that
 * onNext clears the old entries. The activity registers with EventBus in loadLayout and
 * unregisters in onDestroy; completion, refresh and finish events either reload the status or
 * close the screen.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.albevo.documentary.entity.AloneTaskStatusEntity;
import com.albevo.documentary.entity.DocuDynamicBean;
import com.albevo.documentary.entity.HttpResult;
import com.albevo.documentary.entity.PaginateMetaEntity;
import com.albevo.documentary.entity.ProgressTaskEntity;
import com.albevo.documentary.entity.TaskEntity;
import com.albevo.documentary.entity.TaskOperation;
import com.albevo.documentary.event.FinishActivityEvent;
import com.albevo.documentary.event.RefreshDataEvent;
import com.albevo.documentary.event.RefreshTrackingEvent;
import com.albevo.documentary.event.TaskCompleteEvent;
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
 * Description :
 * 打样任务 单个详情页面
 */
public class TaskSampleResultActivity extends BaseListActivity
        implements View.OnClickListener, SubscriberOnNextListener<DocuDynamicBean> {

    /**
     * The generated binder assigns these fields directly, so they must stay non-private and keep
     * the same names.
     */
    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.pull_list_view)
    PullToRefreshListView listView;
    @Bind(R.id.layContianer)
    LinearLayout layContianer;
    private DocuDynamicAdapter adapter;
    private CheckBox cbLookCurrent;
    private PullListActivityHandler mHandler;
    /**
     * Inflated once in init and reused by every note dialog; etxt_input is the text field inside
     * it.
     */
    private View dailogView;
    private EditText etxt_input;
    /**
     * Used as the feed filter only while the checkbox is checked; taskId is what the status
     * request and note updates use.
     */
    private String itemTaskId;
    private TextView txt_status;
    private ImageView iv_status;
    private TextView txt_note;
    private ImageView iv_edit_note;
    private RelativeLayout rl_addDT;
    private LayoutInflater inflater;
    private String taskId;

    /**
     * Shared by the note update and unabort requests, so both end in the same refresh.
     */
    private SubscriberOnNextListener<HttpResult> resultLister;
    /**
     * Created on the first getTaskInfo call and reused by every later one.
     */
    private SubscriberOnNextListener<AloneTaskStatusEntity> nextListener;
    private String gid;
    private ImageView iv_dynamic;
    private boolean mIsLookCurrent;
    /**
     * Stays null until a status with a task_status arrives; until then a click on the
     * add-follow-up row does nothing.
     */
    private TaskEntity curEntity;
    /**
     * Set from the loaded status and sent to the details screen by the top bar's right button;
     * they are still null if that button is pressed before the status arrives.
     */
    private String taskable_id;
    private String taskable_type;
    private String leftText;
    private View footer;
    /**
     * One params object is shared by all action buttons: weight 1 each, so they split the
     * container's space evenly and are centered.
     */
    private LinearLayout.LayoutParams lp;
    private String taskType;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_task_common_bar);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        inflater = LayoutInflater.from(this);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        lp.gravity = Gravity.CENTER;
        // setMargins takes pixels: 0 left, 2 top, 2 right, 0 bottom, which leaves thin gaps
        // between the buttons.
        lp.setMargins(0, 2, 2, 0);
    }

    @Override
    public void init() {
        gid = getIntent().getStringExtra("gid");
        taskId = getIntent().getStringExtra("taskId");
        itemTaskId = getIntent().getStringExtra("itemTaskId");
        leftText = getIntent().getStringExtra("leftText");
        // The task_type extra is passed through unchanged to the status request.
        taskType = getIntent().getStringExtra("task_type");
        //设置头标题
        topBarView.setLeftText(leftText);
        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {
                Intent intent = new Intent(TaskSampleResultActivity.this, DocuDetailsActivity.class);
                intent.putExtra("docu_type", taskable_type);
                intent.putExtra("tab_id", taskable_id);
                startActivity(intent);
            }
        });
        // Inflated without a parent because DialogUtils places it inside the dialog.
        dailogView = LayoutInflater.from(this).inflate(R.layout.dailog_input_content, null);
        etxt_input = (EditText) dailogView.findViewById(R.id.etxt_input);
        View header = inflater.inflate(R.layout.header_task_to_price_result, null, false);
        footer = inflater.inflate(R.layout.footer_no_data, null, false);
        // The no-data footer starts hidden; onNext shows it once no further pages remain.
        listView.getRefreshableView().addFooterView(footer);
        footer.setVisibility(View.GONE);
        //只看当前任务
        cbLookCurrent = (CheckBox) header.findViewById(R.id.cb_look_current);
        cbLookCurrent.setChecked(mIsLookCurrent);
        // Toggling the checkbox resets mPage to 1, so onNext clears the list and page 1 is
        // reloaded with or without the itemTaskId filter.
        cbLookCurrent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                cbLookCurrent.setChecked(b);
                mIsLookCurrent = b;
                mPage = 1;
                getDynamic();
            }
        });
        txt_status = (TextView) header.findViewById(R.id.txt_status);
        iv_status = (ImageView) header.findViewById(R.id.iv_status);
        txt_note = (TextView) header.findViewById(R.id.txt_note);
        new CopyPopupWindow().init(TaskSampleResultActivity.this)
                .setContectView(txt_note)
                .showPopupWindow(txt_note);
        iv_edit_note = (ImageView) header.findViewById(R.id.iv_edit_note);
        iv_edit_note.setOnClickListener(this);
        rl_addDT = (RelativeLayout) header.findViewById(R.id.rl_addDT);
        rl_addDT.setOnClickListener(this);
        // The header and footer are added before the adapter is set below, because ListView on
        // older Android versions rejects headers added after an adapter.
        listView.getRefreshableView().addHeaderView(header);
        mHandler = new PullListActivityHandler(this, listView);
        // Pull gestures start off and only scroll-loading is on; onNext then turns pull-load and
        // scroll-load on or off to match mIsMore.
        listView.setPullRefreshEnabled(false);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        listView.setDriverLine();
        adapter = new DocuDynamicAdapter(this);
        listView.setAdapter(adapter);

        //修改备注或取消终止成功后的回调
        resultLister = new SubscriberOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                //刷新外面
                EventBus.getDefault().post(new RefreshTrackingEvent(gid));
                mPage = 1;
                getTaskInfo();
                etxt_input.getText().clear();
            }
        };

        // The first load; the feed request follows from the status callback.
        getTaskInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_addDT:
                if (curEntity == null) break;
                Intent intent = new Intent(this, WriteFollowUpActivity.class);
                intent.putExtra("gid", gid);
                // The follow-up screen receives the current task's name and id.
                intent.putExtra("ProgressTaskEntity", new ProgressTaskEntity(curEntity.task_name, curEntity.task_id));
                startActivity(intent);
                break;
            case R.id.iv_edit_note://编辑备注
                // Opens the dialog pre-filled with the current note, or with an empty string when
                // there is none.
                showPlanUpdate(StringUtils.strIsEmpty(txt_note.getText().toString()) ? "" : txt_note.getText().toString());
                break;
        }
    }

    @Override
    public void requestDatas() {
        // Only asks for another page while the last response reported more pages.
        if (mIsMore) getDynamic();//请求动态
    }

    /**
     * 获取任务状态详情
     */
    private void getTaskInfo() {
        if (nextListener == null) {
            nextListener = new SubscriberOnNextListener<AloneTaskStatusEntity>() {
                @Override
                public void onNext(AloneTaskStatusEntity taskEntity) {
                    TaskEntity entity = taskEntity.task_status;
                    // The button row is cleared even when task_status is null, so actions from an
                    // earlier load do not remain.
                    layContianer.removeAllViews();
                    if (entity != null) {//可能为空
                        curEntity = entity;
                        taskable_id = entity.taskable_id;
                        taskable_type = entity.taskable_type;
                        topBarView.setCenterTextView(entity.task_name);
                        iv_edit_note.setVisibility(entity.can_edit_note ? View.VISIBLE : View.GONE);
                        // A status not in this list leaves the icon and text from the previous
                        // load; has_order, has_sample and has_price reuse the completed icon.
                        if (TextUtils.equals(entity.status, "incomplete")) {//未开始
                            iv_status.setImageResource(R.drawable.oval_incomplete);
                            txt_status.setText("未开始");
                        } else if (TextUtils.equals(entity.status, "completing")) {//进行中
                            iv_status.setImageResource(R.drawable.oval_completing);
                            txt_status.setText("进行中");
                        } else if (TextUtils.equals(entity.status, "completed")) {//已完成
                            iv_status.setImageResource(R.drawable.oval_completed);
                            txt_status.setText("已完成");
                        } else if (TextUtils.equals(entity.status, "abort")) {//已终止
                            iv_status.setImageResource(R.drawable.oval_abort);
                            txt_status.setText("已终止");
                        } else if (TextUtils.equals(entity.status, "skip")) {//跳过
                            iv_status.setImageResource(R.drawable.oval_skip);
                            txt_status.setText("跳过");
                        } else if (TextUtils.equals(entity.status, "has_order")) {//已下单
                            iv_status.setImageResource(R.drawable.oval_completed);
                            txt_status.setText("已下单");
                        } else if (TextUtils.equals(entity.status, "has_sample")) {//已进入打样流程
                            iv_status.setImageResource(R.drawable.oval_completed);
                            txt_status.setText("已进入打样流程");
                        } else if (TextUtils.equals(entity.status, "has_price")) {//已进入报价流程
                            iv_status.setImageResource(R.drawable.oval_completed);
                            txt_status.setText("已进入报价流程");
                        } else if (TextUtils.equals(entity.status, "tracking_aborted")) {//跟单已终止
                            iv_status.setImageResource(R.drawable.oval_incomplete);
                            txt_status.setText("跟单已终止");
                        }
                        // The hint is cleared so an empty note shows nothing.
                        txt_note.setText(StringUtils.strIsEmpty(entity.note) ? "" : entity.note);
                        txt_note.setHint("");
                        //创建下方界面
                        createBottom(entity, taskEntity.sample.id);
                    }
                    // Runs whether or not task_status was present, using whatever mPage the caller
                    // set.
                    getDynamic();
                }
            };
        }
        // The callback is shared across calls; only the ids from the intent vary the request.
        TrackingsServiceImp.getInstance().aloneTaskStatus(
                new ProgressSubscriber<AloneTaskStatusEntity>(nextListener, this), gid, taskId, taskType);
    }

    /**
     * 创建下方界面
     */
    private void createBottom(TaskEntity entity, final String itmeID) {
        final ArrayList<TaskOperation> operations = entity.operation_tips;
        // Clears the row again so this method also works if it is called on its own.
        layContianer.removeAllViews();
        if (operations == null || operations.isEmpty()) {
            return;
        }
        for (int i = 0; i < operations.size(); i++) {
            final TaskOperation itemInfo = operations.get(i);//每一项
            // Each operation gets its own inflated TextView, and all of them share the weighted
            // params.
            TextView itemView = (TextView) inflater.inflate(R.layout.bottom_bar_for_create, null, false);
            layContianer.addView(itemView, lp);
            itemView.setText(itemInfo.text);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (StringUtils.strIsEmpty(itemInfo.href)) {
                        return;
                    }
                    // Takes the part of href after the last slash: "/tasks/12/to_order" gives
                    // "to_order"; with no slash, lastIndexOf returns -1, so the whole string is
                    // used.
                    String str = itemInfo.href.substring(itemInfo.href.lastIndexOf("/") + 1, itemInfo.href.length());
                    Logger.e("csh", "====>" + str);
                    // Any other segment does nothing. The sample, order and price screens all
                    // receive the sample id as item_id and "to_sample" as come_from.
                    if (TextUtils.equals(str, "to_sample")) {
                        Intent intent = new Intent(TaskSampleResultActivity.this, AddSampleActivity_new.class);
                        intent.putExtra("come_from", "to_sample");
                        intent.putExtra("item_id", itmeID);
                        startActivity(intent);
                    } else if (TextUtils.equals(str, "to_order")) {
                        Intent intent = new Intent(TaskSampleResultActivity.this, AddOrderActivity_new.class);
                        intent.putExtra("come_from", "to_sample");
                        intent.putExtra("item_id", itmeID);
                        startActivity(intent);
                    } else if (TextUtils.equals(str, "to_price")) {
                        Intent intent = new Intent(TaskSampleResultActivity.this, AddPriceActivity_new.class);
                        intent.putExtra("come_from", "to_sample");
                        intent.putExtra("item_id", itmeID);
                        startActivity(intent);
                    } else if (TextUtils.equals(str, "abort")) {
                        // Abort only opens the reason screen with gid; unabort calls the server
                        // directly.
                        Intent intent = new Intent(TaskSampleResultActivity.this, AbortReasonActivity.class);
                        intent.putExtra("gid", gid + "");
                        startActivity(intent);
                    } else if (TextUtils.equals(str, "unabort")) {//取消终止
                        unabort();
                    }
                }
            });
        }
    }

    /**
     * 取消终止
     */
    private void unabort() {
        // A successful response goes to resultLister, which refreshes the status and feed.
        TrackingsServiceImp.getInstance().unabort(
                new ProgressSubscriber<HttpResult>(resultLister, this), gid);
    }

    @Subscribe
    public void onEvent(TaskCompleteEvent event) {
        // Events with isRefresh false are ignored.
        if (event != null && event.isRefresh) {
            mPage = 1;
            getTaskInfo();
        }
    }

    /**
     * Passes itemTaskId as the filter when the checkbox is checked and null otherwise.
     */
    private void getDynamic() {
        //获取动态
        TrackingsServiceImp.getInstance().getDynamic(
                new NoProgressSubscriber<DocuDynamicBean>(this, this), gid, mPage,
                mIsLookCurrent ? itemTaskId : null);
    }

    //获取动态的回调
    @Override
    public void onNext(DocuDynamicBean docuDynamicBean) {
        if (docuDynamicBean != null) {
            // Clearing on page 1 makes a reload replace the list instead of adding to it.
            if (mPage == 1) adapter.clear();
            adapter.setList(docuDynamicBean.activities, true);
            PaginateMetaEntity metaEntity = docuDynamicBean.paginate_meta;
            // For example, total_pages 3 and current_page 2 give 1, so more pages remain; on page
            // 3 the difference is 0, so mIsMore becomes false.
            mIsMore = (metaEntity.total_pages - metaEntity.current_page) > 0;
        } else {
            mIsMore = false;
        }
        // The footer is visible exactly when no more pages remain, which includes an empty feed
        // and a null response.
        footer.setVisibility(mIsMore ? View.GONE : View.VISIBLE);
        listView.setPullLoadEnabled(mIsMore);
        listView.setScrollLoadEnabled(mIsMore);
        // Lets the list handler end its loading state once the page has been applied.
        mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
    }

    //刷新数据
    @Subscribe
    public void onEvent(RefreshDataEvent event) {
        // Resets paging so that the status reload also clears and reloads the feed.
        mPage = 1;
        getTaskInfo();
    }

    @Subscribe
    public void onEvent(FinishActivityEvent event) {
        // Only closes when the event targets this class's simple name, "TaskSampleResultActivity".
        if (event.isFinish() && event.getTarget().equals(getClass().getSimpleName())) {
            finish();
        }
    }

    //编辑备注
    private void showPlanUpdate(final String msg) {
        // The shared input field is refilled each time because dailogView is reused across
        // dialogs.
        etxt_input.setText(msg);
        DialogUtils.showDialog(TaskSampleResultActivity.this, "", "请填写备注信息",
                dailogView, "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String planQuantity = etxt_input.getText().toString();
                        // Non-empty text sends update_note for taskId; empty text sends nothing
                        // and instead shows msg in a short message.
                        if (!StringUtils.strIsEmpty(planQuantity)) {
                            TrackingsServiceImp.getInstance().update_note(
                                    new ProgressSubscriber<HttpResult>(resultLister, TaskSampleResultActivity.this),
                                    taskId, planQuantity);
                        } else {
                            T.showShort(TaskSampleResultActivity.this, msg);
                        }
                    }
                }, new View.OnClickListener() {
                    // Cancel only closes the dialog, leaving the note unchanged.
                    @Override
                    public void onClick(View view) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without unregistering, EventBus would keep this finished activity and keep delivering
        // events to it.
        EventBus.getDefault().unregister(this);
    }
}
