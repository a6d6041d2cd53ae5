/*
 * Shows one task of a tracking in the quote-pending flow, with a header, a paged activity list and
 * a row of bottom action buttons. loadLayout registers for EventBus events, and onDestroy
 * unregisters. init reads the intent extras, builds the header and footer around the pull list,
 * and starts getTaskInfo. Each status response fills the header and rebuilds the buttons from
 * operation_tips, then sets mPage to 1 and calls getDynamic. The list's onNext fills the adapter
 * and sets mIsMore, which requestDatas checks before loading more. Note updates, unabort and the
 * EventBus events all come back through getTaskInfo.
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
 * Description：待报价流程下的 任务详情
 */
public class TaskPriceResultActivity extends BaseListActivity implements View.OnClickListener, SubscriberOnNextListener<DocuDynamicBean> {

    @Bind(R.id.pull_list_view)
    PullToRefreshListView listView;
    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.layContianer)
    LinearLayout layContianer;

    private ImageView iv_status;
    private ImageView iv_edit_note;

    private CheckBox cbLookCurrent;
    private TextView txt_status;
    private TextView txt_note;
    private ImageView iv_dynamic;
    private RelativeLayout rl_addDT;


    private View footer;
    private DocuDynamicAdapter adapter;

    /**
     * When true, getDynamic sends itemTaskId to narrow the activity list; when false, it sends
     * null.
     */
    private boolean mIsLookCurrent = false;


    private LayoutInflater inflater;
    /**
     * Every bottom button shares these params. Weight 1 splits the container's width evenly, so
     * three operations each get a third.
     */
    private LinearLayout.LayoutParams lp;

    private String gid;
    private String taskId;
    private String itemTaskId;
    private String taskType;

    /**
     * This holds the last non-null task_status. It stays null until a status response arrives, and
     * the add-follow-up click checks it.
     */
    private TaskEntity curEntity;


    private PullListActivityHandler mHandler;

    /**
     * This listener is created on the first getTaskInfo call and reused by every later call.
     */
    private SubscriberOnNextListener<AloneTaskStatusEntity> nextListener;
    /**
     * The unabort call and the note update share this listener, so both refresh in the same way on
     * success.
     */
    private SubscriberOnNextListener<HttpResult> resultLister;

    /**
     * The status response fills these two fields, and the top bar's right button reads them.
     * Before the first response both extras are null.
     */
    private String taskable_id;
    private String taskable_type; //对应款式or商品

    private EditText etxt_input; //更新备注
    /**
     * init inflates this view once, and every note dialog reuses it, so the input keeps its text
     * between dialogs until it is cleared.
     */
    private View dailogView; //更新备注
    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_task_common_bar);
        // Registering here pairs with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        inflater = LayoutInflater.from(this);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = 1.0f;
        lp.gravity = Gravity.CENTER;
        // The small right and top margins leave thin gaps between adjacent buttons.
        lp.setMargins(0, 2, 2, 0);
    }

    @Override
    public void init() {
        // gid is used by every request. taskId is used for the status query and the note update.
        // itemTaskId is used only by the filtered activity list.
        gid = getIntent().getStringExtra("gid");
        taskId = getIntent().getStringExtra("taskId");
        itemTaskId = getIntent().getStringExtra("itemTaskId");
        taskType = getIntent().getStringExtra("task_type");

        //更新备注
        dailogView = LayoutInflater.from(this).inflate(R.layout.dailog_input_content, null);
        etxt_input = (EditText) dailogView.findViewById(R.id.etxt_input);

        //建立header
        View header = inflater.inflate(R.layout.header_task_to_price_result, null, false);

        footer = inflater.inflate(R.layout.footer_no_data, null, false);

        listView.getRefreshableView().addFooterView(footer);
        // The footer is attached but hidden. onNext shows it once no pages remain.
        footer.setVisibility(View.GONE);

        //checkbox
        cbLookCurrent = (CheckBox) header.findViewById(R.id.cb_look_current);
        cbLookCurrent.setChecked(mIsLookCurrent);
        cbLookCurrent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
                // Setting the box to the state it already has does not fire this listener again,
                // so this line does not recurse.
                cbLookCurrent.setChecked(isChecked);
                mIsLookCurrent = isChecked;
                // Changing the filter starts over at page 1, which makes onNext clear the adapter
                // before adding the new results.
                mPage = 1;
                getDynamic();
            }
        });

        //current status
        txt_status = (TextView) header.findViewById(R.id.txt_status);
        iv_status = (ImageView) header.findViewById(R.id.iv_status);
        rl_addDT = (RelativeLayout) header.findViewById(R.id.rl_addDT);
        txt_note = (TextView) header.findViewById(R.id.txt_note);
        CopyPopupWindow popupWindow=new CopyPopupWindow();
        // The note text gets a copy popup, which is why it stays a plain TextView.
        popupWindow.init(this).setContectView(txt_note).showPopupWindow(txt_note);


        iv_edit_note = (ImageView) header.findViewById(R.id.iv_edit_note);
        iv_edit_note.setOnClickListener(this);

        rl_addDT.setOnClickListener(this);


        listView.getRefreshableView().addHeaderView(header);

        mHandler = new PullListActivityHandler(this, listView);

        // Pull refresh and pull load start off and scroll load starts on. onNext later sets both
        // load flags from mIsMore.
        listView.setPullRefreshEnabled(false);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);

        listView.setDriverLine();

        //动态
        adapter = new DocuDynamicAdapter(this);
        listView.setAdapter(adapter);

        // After a note update or unabort succeeds, this listener posts RefreshTrackingEvent for
        // the tracking, reloads the status (and through it the list), and clears the dialog input.
        resultLister = new SubscriberOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult o) {
                EventBus.getDefault().post(new RefreshTrackingEvent(gid));
                getTaskInfo();
                etxt_input.getText().clear();
            }
        };

        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {
                // A tap before the first status response sends null docu_type and tab_id.
                Intent intent = new Intent(TaskPriceResultActivity.this, DocuDetailsActivity.class);
                intent.putExtra("docu_type",taskable_type);
                intent.putExtra("tab_id",taskable_id);
                startActivity(intent);
            }
        });
        // This single call starts the whole load chain: status first, then the activity list.
        getTaskInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_edit_note:
                // The dialog opens with the current note already in it, or with an empty field if
                // there is none.
                showPlanUpdate(StringUtils.strIsEmpty(txt_note.getText().toString())?"":txt_note.getText().toString());
                break;
            case R.id.rl_addDT: {
                Intent intent = new Intent(this, WriteFollowUpActivity.class);
                intent.putExtra("gid", gid);
                // curEntity is set only after a status response with task_status, so a tap before
                // that does nothing.
                if (curEntity == null) {
                    break;
                }
                intent.putExtra("ProgressTaskEntity", new ProgressTaskEntity(curEntity.task_name,curEntity.task_id));
                startActivity(intent);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void requestDatas() {
        // This fetches the page currently in mPage, and only while the last list response reported
        // more pages.
        if (mIsMore) {
            getDynamic();
        }
    }

    private void getTaskInfo() {
        if (nextListener == null) {
            nextListener = new SubscriberOnNextListener<AloneTaskStatusEntity>() {
                @Override
                public void onNext(AloneTaskStatusEntity taskEntity) {
                    TaskEntity entity = taskEntity.task_status;
                    // The buttons are removed before the null check, so a response without
                    // task_status leaves the bar empty.
                    layContianer.removeAllViews();
                    if (entity != null) {
                        curEntity = entity;
                        taskable_id=entity.taskable_id;
                        taskable_type=entity.taskable_type;
                        topBarView.setCenterTextView(entity.task_name);
                        iv_edit_note.setVisibility(entity.can_edit_note?View.VISIBLE:View.GONE);

                        // The status string selects the icon and label. The has_* states reuse the
                        // completed icon, and tracking_aborted reuses the incomplete one. An
                        // unrecognised status leaves the previous icon and text in place.
                        if (TextUtils.equals(entity.status, "incomplete")) {
                            iv_status.setImageResource(R.drawable.oval_incomplete);
                            txt_status.setText("未开始");
                        } else if (TextUtils.equals(entity.status, "completing")) {
                            iv_status.setImageResource(R.drawable.oval_completing);
                            txt_status.setText("进行中");
                        } else if (TextUtils.equals(entity.status, "completed")) {
                            iv_status.setImageResource(R.drawable.oval_completed);
                            txt_status.setText("已完成");
                        } else if (TextUtils.equals(entity.status, "abort")) {
                            iv_status.setImageResource(R.drawable.oval_abort);
                            txt_status.setText("已终止");
                        } else if (TextUtils.equals(entity.status, "skip")) {
                            iv_status.setImageResource(R.drawable.oval_skip);
                            txt_status.setText("跳过");
                        } else if (TextUtils.equals(entity.status, "has_order")) {
                            iv_status.setImageResource(R.drawable.oval_completed);
                            txt_status.setText("已下单");
                        } else if (TextUtils.equals(entity.status, "has_sample")) {
                            iv_status.setImageResource(R.drawable.oval_completed);
                            txt_status.setText("已进入打样流程");
                        } else if (TextUtils.equals(entity.status, "has_price")) {
                            iv_status.setImageResource(R.drawable.oval_completed);
                            txt_status.setText("已进入报价流程");
                        }
                        else if (TextUtils.equals(entity.status, "tracking_aborted")) {
                            iv_status.setImageResource(R.drawable.oval_incomplete);
                            txt_status.setText("跟单已终止");
                        }

                        txt_note.setText(StringUtils.strIsEmpty(entity.note)?"":entity.note);
                        // Clearing the hint keeps an empty note showing as blank.
                        txt_note.setHint("");
                        // The price id passed here becomes the item_id extra for the sample, order
                        // and price screens.
                        createBottom(entity, taskEntity.price.id);

                    }
                    // The activity list reloads from page 1 after every status response, including
                    // one with no task_status.
                    mPage = 1;
                    getDynamic();
                }
            };
        }
        // The gid, taskId and taskType extras select the task.
        TrackingsServiceImp.getInstance().aloneTaskStatus(new ProgressSubscriber<AloneTaskStatusEntity>(nextListener, this), gid, taskId, taskType);
    }

    private void createBottom(TaskEntity entity, String itemId) {
        ArrayList<TaskOperation> operations = entity.operation_tips;
        // Each rebuild starts from an empty bar, so repeated responses never stack buttons.
        layContianer.removeAllViews();
        if (operations == null || operations.isEmpty()) {
            return;
        }
        int size = operations.size();
        // One button is created per operation, in the order the server lists them.
        for (int i = 0; i < size; i++) {
            final TaskOperation itemInfo = operations.get(i);
            final TextView itemView = (TextView) inflater.inflate(R.layout.bottom_bar_for_create, null, false);
            layContianer.addView(itemView, lp);
            itemView.setText(itemInfo.text);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils.strIsEmpty(itemInfo.href)) {
                        // The action is the text after the last slash. For example,
                        // "/trackings/7/to_order" gives "to_order". An href with no slash gives
                        // lastIndexOf -1, so the whole string is used.
                        String action = itemInfo.href.substring(itemInfo.href.lastIndexOf("/") + 1, itemInfo.href.length());
                        Logger.e("csh", "====>" + action);
                        if (TextUtils.equals(action, "to_sample")) {
                            Intent intent = new Intent(TaskPriceResultActivity.this, AddSampleActivity_new.class);
                            intent.putExtra("come_from", "to_price");
                            intent.putExtra("item_id", itemId);
                            startActivity(intent);
                        } else if (TextUtils.equals(action, "to_order")) {
                            Intent intent = new Intent(TaskPriceResultActivity.this, AddOrderActivity_new.class);
                            intent.putExtra("come_from", "to_price");
                            intent.putExtra("item_id", itemId);
                            startActivity(intent);
                        } else if (TextUtils.equals(action, "to_price")) {
                            Intent intent = new Intent(TaskPriceResultActivity.this, AddPriceActivity_new.class);
                            intent.putExtra("come_from", "to_price");
                            intent.putExtra("item_id", itemId);
                            startActivity(intent);
                        } else if (TextUtils.equals(action, "abort")) {
                            Intent intent = new Intent(TaskPriceResultActivity.this, AbortReasonActivity.class);
                            intent.putExtra("gid", gid + "");
                            startActivity(intent);
                        } else if (TextUtils.equals(action, "unabort")) {
                            // Unabort runs in place instead of opening a screen. On success,
                            // resultLister reloads the status.
                            unabort();
                        }
                    }
                }
            });
        }
    }

    private void unabort() {
        TrackingsServiceImp.getInstance().unabort(new ProgressSubscriber<HttpResult>(resultLister, this), gid);
    }

    @Subscribe
    public void onEvent(TaskCompleteEvent event) {
        // A complete event refreshes only when isRefresh is set. The status response then resets
        // mPage to 1.
        if (event != null && event.isRefresh) {
            getTaskInfo();
        }
    }

    private void getDynamic() {
        // The request uses no progress dialog, and this activity is also the listener that
        // receives the page through onNext.
        TrackingsServiceImp.getInstance().getDynamic(new NoProgressSubscriber<DocuDynamicBean>(TaskPriceResultActivity.this, TaskPriceResultActivity.this), gid, mPage, mIsLookCurrent ? itemTaskId : null);
    }


    @Override
    public void onNext(DocuDynamicBean docuDynamicBean) {
        if (docuDynamicBean != null) {
            // The adapter is cleared only for page 1, so loading later pages keeps the items
            // already shown.
            if (mPage == 1) {
                adapter.clear();
            }
            adapter.setList(docuDynamicBean.activities, true);
            PaginateMetaEntity metaEntity = docuDynamicBean.paginate_meta;
            // There are more pages while total_pages exceeds current_page. For example, total 3
            // and current 2 gives 1, so mIsMore is true; total 3 and current 3 gives 0, so it is
            // false.
            mIsMore = metaEntity.total_pages - metaEntity.current_page <= 0 ? false : true;
        } else {
            // A null response ends paging, so the footer shows and loading stops.
            mIsMore = false;
        }


        footer.setVisibility(mIsMore ? View.GONE : View.VISIBLE);
        listView.setPullLoadEnabled(mIsMore);
        listView.setScrollLoadEnabled(mIsMore);
        // The handler is told that the load finished, so the list can end its loading state.
        mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
    }

    @Subscribe
    public void onEvent(RefreshDataEvent event) {
        // The page resets here, and again when the status response arrives.
        mPage = 1;
        getTaskInfo();
    }

    @Subscribe
    public void onEvent(FinishActivityEvent event) {
        // This activity finishes only when the event targets its simple class name,
        // "TaskPriceResultActivity".
        if (event.isFinish() && event.getTarget().equals(getClass().getSimpleName()))
            finish();
    }



    private void showPlanUpdate(String msg) {
        etxt_input.setText(msg);
        DialogUtils.showDialog(this, "", "请填写备注信息", dailogView, "确定", "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This variable holds the note text typed into the dialog.
                        String planQuantity = etxt_input.getText().toString();
                        if (!StringUtils.strIsEmpty(planQuantity)) {
                            // A non-empty note is sent for taskId. On success, resultLister
                            // reloads the status and clears the input.
                            TrackingsServiceImp.getInstance().update_note(new ProgressSubscriber<>(resultLister, TaskPriceResultActivity.this), taskId, planQuantity);
                        } else {
                            // With an empty entry nothing is sent, and the text the dialog opened
                            // with is shown as a toast.
                            T.showShort(TaskPriceResultActivity.this, msg);
                        }
                    }
                },
                new View.OnClickListener() {
                    // Cancel has no action of its own, so the typed text stays in the reused
                    // input.
                    @Override
                    public void onClick(View v) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This unregister matches the register call in loadLayout, so events stop arriving after
        // the activity is destroyed.
        EventBus.getDefault().unregister(this);

    }
}
