/*
 * Shows one task of a tracking and the actions allowed on it. init reads gid, taskId, task_type
 * and the back-button label from the intent, then calls requestData. requestData fetches the task
 * status and fills in the title, the note, the status icon and a row of action buttons that
 * createBottom builds from the server's operation_tips. Archive, unarchive, unabort and note edits
 * all report to resultLister, which posts a RefreshTrackingEvent and fetches again, so the screen
 * is redrawn from the server's reply. The taskable_type and taskable_id saved by a fetch are what
 * the top bar's right button opens, and a TaskCompleteEvent also triggers a new fetch.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.albevo.documentary.APIService.TrackingsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.common.DialogUtils;
import com.albevo.documentary.common.T;
import com.albevo.documentary.entity.AloneTaskStatusEntity;
import com.albevo.documentary.entity.HttpResult;
import com.albevo.documentary.entity.TaskEntity;
import com.albevo.documentary.entity.TaskOperation;
import com.albevo.documentary.entity.TaskTracking;
import com.albevo.documentary.event.RefreshTrackingEvent;
import com.albevo.documentary.event.TaskCompleteEvent;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.TopBarView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description :
 * 任务 完成
 */
public class TaskCompleteActivity extends BaseActivity {

    private String gid;
    private String taskId;
    private String itemTaskId;
    private String leftText;
    private String taskType;

    private String taskable_type;
    private String taskable_id;

    /**
     * One LayoutParams instance is shared by every action button. Weight 1 gives each button an
     * equal share of the container. setMargins puts 1 pixel above and to the right of each button,
     * leaving thin gaps between them.
     */
    private LinearLayout.LayoutParams lp;
    private LayoutInflater inflater;

    /**
     * Recreated on each requestData call.
     */
    private SubscriberOnNextListener<AloneTaskStatusEntity> nextListener;
    /**
     * Shared by every write call on this screen: archive, unarchive, unabort and note updates.
     */
    private SubscriberOnNextListener<HttpResult> resultLister;

    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.iv_status)
    ImageView iv_status;
    @Bind(R.id.txt_status)
    TextView txt_status;
    @Bind(R.id.iv_edit_note)
    ImageView iv_edit_note;
    @Bind(R.id.txt_note)
    TextView txt_note;
    @Bind(R.id.lay_bottom)
    LinearLayout lay_bottom;
    @Bind(R.id.layContianer)
    LinearLayout layContianer;

    private EditText etxt_input;
    /**
     * Inflated once in init and reused for each note dialog; showPlanUpdate resets its text before
     * showing it.
     */
    private View dailogView;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_complete_task);
        // This registration is matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        inflater = LayoutInflater.from(this);
        lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        lp.weight = 1.0f;
        lp.gravity = Gravity.CENTER;
        lp.setMargins(0, 1, 1, 0);
    }

    @Override
    public void init() {
        gid = getIntent().getStringExtra("gid");
        taskId = getIntent().getStringExtra("taskId");
        itemTaskId = getIntent().getStringExtra("itemTaskId");
        leftText = getIntent().getStringExtra("leftText");
        taskType = getIntent().getStringExtra("task_type");

        topBarView.setLeftText(leftText);

        dailogView = LayoutInflater.from(this).inflate(R.layout.dailog_input_content, null);
        etxt_input = (EditText) dailogView.findViewById(R.id.etxt_input);

        iv_edit_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current note, or "" when it is empty, as the dialog's starting text.
                showPlanUpdate(StringUtils.strIsEmpty(txt_note.getText().toString()) ? "" : txt_note.getText().toString());
            }
        });

        resultLister = new SubscriberOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult trackingEntity) {
                // After any successful write, other screens are told to refresh this gid and this
                // screen fetches the task again.
                EventBus.getDefault().post(new RefreshTrackingEvent(gid));
                requestData();
            }
        };

        // Uses the taskable_type and taskable_id from the latest fetch; before the first reply
        // arrives both are still null.
        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {
                Intent intent = new Intent(TaskCompleteActivity.this, DocuDetailsActivity.class);
                intent.putExtra("docu_type", taskable_type);
                intent.putExtra("tab_id", taskable_id);
                TaskCompleteActivity.this.startActivity(intent);
            }
        });

        requestData();
    }

    private void requestData() {
        // A fresh listener is made per call, and its reply redraws the whole screen, including the
        // bottom buttons.
        nextListener =
                new SubscriberOnNextListener<AloneTaskStatusEntity>() {
                    @Override
                    public void onNext(AloneTaskStatusEntity taskEntity) {
                        if (taskEntity != null) {
                            EventBus.getDefault().post(new RefreshTrackingEvent(gid));
                            TaskEntity entity = taskEntity.task_status;
                            if (entity != null) {
                                // Saved for the top bar's right button, which opens
                                // DocuDetailsActivity with them.
                                taskable_id = entity.taskable_id;
                                taskable_type = entity.taskable_type;
                                topBarView.setCenterTextView(entity.task_name);
                                iv_edit_note.setVisibility(entity.can_edit_note ? View.VISIBLE : View.GONE);
                                txt_note.setText(StringUtils.strIsEmpty(entity.note) ? "" : entity.note);
                            }

                            TaskTracking tracking = taskEntity.tracking;
                            if (tracking != null) {
                                txt_status.setText(tracking.status_name);
                                // The status picks the icon: 0 gives the in-progress oval, 1 and 2
                                // the completed oval, and 3 and 4 the red oval. Any other value
                                // leaves the previous icon in place.
                                if (tracking.status == 0) {
                                    iv_status.setImageResource(R.drawable.oval_completing);
                                }
                                if (tracking.status == 1) {
                                    iv_status.setImageResource(R.drawable.oval_completed);
                                }
                                if (tracking.status == 2) {
                                    iv_status.setImageResource(R.drawable.oval_completed);
                                }
                                if (tracking.status == 3) {
                                    iv_status.setImageResource(R.drawable.oval_red);
                                }
                                if (tracking.status == 4) {
                                    iv_status.setImageResource(R.drawable.oval_red);
                                }
                            }
                            // Runs for every non-null reply; createBottom hides the bottom bar
                            // when task_status is null.
                            createBottom(taskEntity);
                        }
                    }
                };
        TrackingsServiceImp.getInstance().aloneTaskStatus(new ProgressSubscriber(nextListener, this), gid, taskId, taskType);
    }

    private void createBottom(final AloneTaskStatusEntity taskEntity) {
        // Clearing first keeps buttons from a previous fetch from piling up.
        layContianer.removeAllViews();
        final TaskEntity entity = taskEntity.task_status;
        if (entity != null) {

            final ArrayList<TaskOperation> operations = entity.operation_tips;
            layContianer.removeAllViews();
            if (operations != null && !operations.isEmpty()) {
                lay_bottom.setVisibility(View.VISIBLE);
                // Adds one button per operation, in the order the server sent them, each labeled
                // with the operation's text.
                for (int i = 0; i < operations.size(); i++) {
                    final TaskOperation itemInfo = operations.get(i);
                    final TextView itemView = (TextView) inflater.inflate(R.layout.bottom_bar_for_create, null, false);
                    layContianer.addView(itemView, lp);
                    itemView.setText(itemInfo.text);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Operations with an empty href do nothing when tapped.
                            if (!StringUtils.strIsEmpty(itemInfo.href)) {
                                // operation_name is the text after the last "/" in href, e.g.
                                // ".../archive" gives "archive".
                                String operation_name = itemInfo.href.substring(itemInfo.href.lastIndexOf("/") + 1, itemInfo.href.length());
                                // Read at tap time from the reply that built this button; if that
                                // reply had no tracking, the tap does nothing.
                                final TaskTracking tracking = taskEntity.tracking;
                                if (tracking != null) {
                                    // The tapped operation's name picks the action: abort opens
                                    // abort reason, archive archives, unarchive revokes archive,
                                    // unabort unaborts, and other names do nothing.
                                    if (TextUtils.equals(operation_name, "abort")) {
                                        Intent intent = new Intent(TaskCompleteActivity.this, AbortReasonActivity.class);
                                        // gid is concatenated to "", so a null gid is sent as the
                                        // text "null".
                                        intent.putExtra("gid", "" + gid);
                                        startActivity(intent);
                                    } else if (TextUtils.equals(operation_name, "archive")) {
                                        TrackingsServiceImp.getInstance().archiveTracking(new ProgressSubscriber(resultLister, TaskCompleteActivity.this), gid);
                                    } else if (TextUtils.equals(operation_name, "unarchive")) {
                                        TrackingsServiceImp.getInstance().revokeArchiveTracking(new ProgressSubscriber(resultLister, TaskCompleteActivity.this), gid);
                                    } else if (TextUtils.equals(operation_name, "unabort")) {
                                        unabort();
                                    }
                                }
                            }
                        }
                    });
                }
            } else {
                lay_bottom.setVisibility(View.GONE);
            }
        } else {
            lay_bottom.setVisibility(View.GONE);
        }
    }

    // 撤回终止
    private void unabort() {
        // Reports through resultLister like archive and unarchive, so a success refreshes the
        // screen.
        TrackingsServiceImp.getInstance().unabort(new ProgressSubscriber(resultLister, this), gid);
    }

    @Subscribe
    public void onEvent(TaskCompleteEvent event) {
        // Only events with isRefresh set trigger a new fetch; all others are ignored.
        if (event != null && event.isRefresh) {
            requestData();
        }
    }

    /**
     * msg is the current note. It fills the input, and it is also what a confirmation with empty
     * input shows as a short message.
     */
    private void showPlanUpdate(final String msg) {
        etxt_input.setText(msg);
        DialogUtils.showDialog(this, "", "请填写备注信息", dailogView, "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String planQuantity = etxt_input.getText().toString();
                // With empty input nothing is sent; the old note is shown as a short message
                // instead of the note being cleared.
                if (!StringUtils.strIsEmpty(planQuantity)) {
                    // Sends taskId with the new text. Success goes through resultLister, which
                    // fetches again and shows the stored note.
                    TrackingsServiceImp.getInstance().update_note(new ProgressSubscriber(resultLister, TaskCompleteActivity.this), taskId, planQuantity);
                } else {
                    T.showShort(TaskCompleteActivity.this, msg);
                }
            }
        }, new View.OnClickListener() {
            // The cancel handler does nothing.
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
