/*
 * Shows one payment-schedule task of an order's progress record. The screen loads the paid, total
 * and balance amounts from the server, lets a permitted user record a received amount, and lets
 * anyone pick a new assignee or due date. The amount is posted at once through
 * PaymentScheduleAsyncTask, which on success broadcasts the result on EventBus and reloads the
 * figures. Assignee and date edits only set isUpdate, and the top-bar right button then sends both
 * through ChangeAssigneeAsyncTask. init and the click handlers read trackingsBean and taskBean, so
 * getIntentData must have filled them first.
 */
package com.albevo.documentary.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.albevo.documentary.R;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.app.BaseActivity;
import com.albevo.documentary.asynctask.ChangeAssigneeAsyncTask;
import com.albevo.documentary.http.COMAsyncTask;
import com.albevo.documentary.http.basichttpclient.HttpRequestException;
import com.albevo.documentary.model.GainMembersBean;
import com.albevo.documentary.model.OrderInfoBean;
import com.albevo.documentary.model.OrderInfoTrackingBean;
import com.albevo.documentary.model.OrderListTasksBean;
import com.albevo.documentary.model.OrderListTrackingsBean;
import com.albevo.documentary.model.OrderTrackingsBean;
import com.albevo.documentary.utils.AnalyticsYmeng;
import com.albevo.documentary.utils.CommonUtils;
import com.albevo.documentary.utils.IDialogButtonClickInterface;
import com.albevo.documentary.utils.KeyboardUtils;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.ActivityTopBarView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/***
 * 进度记录-收款计划任务
 */
public class PaymentScheduleTaskActivity extends BaseActivity {

    @Bind(R.id.comm_topbarview)
    ActivityTopBarView topBarView;
    //进度记录-收款计划任务实付总计
    @Bind(R.id.relayout_paid_total)
    RelativeLayout paidTotalRelativeLayout;
    /**
     * Filled by OrderinfoAsyncTask with the paid amount and the total amount.
     */
    @Bind(R.id.textView_paid_total)
    TextView paidTotalTextView;
    @Bind(R.id.navigation_paid_total)
    ImageView paidTotalImageView;
    @Bind(R.id.textView_balance_amount)
    TextView balanceAmountTextView;
    //被指派人
    @Bind(R.id.relayout_assign)
    RelativeLayout assignRelativeLayout;
    @Bind(R.id.textView_assign)
    TextView assignTextView;
    //截至日期
    @Bind(R.id.relayout_due_at)
    RelativeLayout dueAtRelativeLayout;
    @Bind(R.id.textView_due_at)
    TextView dueAtTextView;
    /**
     * Supplies the order gid used by every request and the user_id checked for permission.
     */
    private OrderListTrackingsBean trackingsBean;

    /**
     * Supplies the task id, name, assignee and initial due date.
     */
    private OrderListTasksBean taskBean;
    /**
     * True when the current user either owns the tracking or is the task's assignee. It controls
     * whether the amount row shows its arrow and accepts taps.
     */
    private boolean right; //权限
    /**
     * Stays null until TaskAssignActivity returns a member. It is passed to
     * ChangeAssigneeAsyncTask as it stands, including when only the date changed.
     */
    private GainMembersBean gainMembersBean;
    private OrderinfoAsyncTask orderinfoAsyncTask;
    /**
     * Set only when a load succeeds. PaymentScheduleAsyncTask sends it with the amount, so it is
     * null if no load has succeeded yet.
     */
    private OrderInfoTrackingBean orderInfoBean;
    /**
     * Set to true by an assignee result or a confirmed date. Once true, the right button turns
     * white and its tap sends the change. Only init sets it back to false.
     */
    private boolean isUpdate;//右上角保存数据
    private PaymentScheduleAsyncTask paymentScheduleAsyncTask;
    /**
     * Raw text from the amount dialog, sent as entered with no parsing here.
     */
    private String amount;//本次收款金额
    private ChangeAssigneeAsyncTask changeAssigneeAsyncTask;//指派请求


    @Override
    public void loadXml() {
        setContentView(R.layout.activity_payment_schedule_task);
        // The content view must be set first, or every findRequiredView in the binder fails.
        ButterKnife.bind(this);
        AnalyticsYmeng.createYmeng(this);
    }

    @Override
    public void getIntentData(Bundle savedInstanceState) {
        // The caller must supply both beans. A missing one makes the permission check below throw
        // NullPointerException.
        trackingsBean = (OrderListTrackingsBean) getIntent().getSerializableExtra("OrderListTrackingsBean");
        taskBean = (OrderListTasksBean) getIntent().getSerializableExtra("OrderListTasksBean");
        // A match on either id is enough. For example, if userId is "12" and the task's
        // assignee_user_id is "12", right becomes true even when the tracking belongs to someone
        // else.
        if (AppConfig.userId.equals(trackingsBean.getUser_id()) || AppConfig.userId.equals(taskBean.getAssignee_user_id())) {
            right = true;//判断下权限
        } else {
            right = false;
        }

    }

    @Override
    public void init() {
        topBarView.setMiddleTitle(taskBean.getName());
        // Shows the save button in the title colour. Its click handler ignores taps while isUpdate
        // is false.
        topBarView.setRightTextColor(R.color.dc_title_text);
        isUpdate = false;
        if (right) {
            // Visibility mirrors the right check in the row's click handler.
            paidTotalImageView.setVisibility(View.VISIBLE);
        } else {
            paidTotalImageView.setVisibility(View.GONE);
        }
        if (!StringUtils.strIsEmpty(taskBean.getAssignee_name())) {
            assignTextView.setText(taskBean.getAssignee_name());
        } else {
            assignTextView.setText("无");
        }
        // due_at seeds the date dialog and is sent on save. showDataCardelar splits it on '-' into
        // year, month and day.
        due_at = taskBean.getDue_at();
        if (!StringUtils.strIsEmpty(due_at)) {
            dueAtTextView.setText(taskBean.getDue_at());
        } else {
            dueAtTextView.setText("无");
        }
    }

    @Override
    public void setListener() {
        //头部按钮
        topBarView.setOnClickTopButtonAnim(new ActivityTopBarView.TopButtonCallbAnimack() {
            @Override
            public void topButtonClickAnim() {
                // Leaves without sending any pending assignee or date change.
                finish();
            }
        });
        topBarView.setOnClickTopButton(new ActivityTopBarView.TopButtonCallback() {
            @Override
            public void topButtonClick() {
                if (isUpdate) {
                    // Cancels any earlier save so only the latest request runs.
                    if (changeAssigneeAsyncTask != null) {
                        changeAssigneeAsyncTask.cancel(true);
                    }
                    // Sends the selected member, which may be null, and the current due_at string.
                    changeAssigneeAsyncTask = new ChangeAssigneeAsyncTask(PaymentScheduleTaskActivity.this, true, true, trackingsBean.getGid(), taskBean, gainMembersBean, due_at);
                    changeAssigneeAsyncTask.execute();
                }
            }
        });
        paidTotalRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (right) {
                    showAmountUpdate();
                }

            }
        });
        //指派
        assignRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaymentScheduleTaskActivity.this, TaskAssignActivity.class);
                intent.putExtra("gid", trackingsBean.getGid());
                intent.putExtra("task_status_id", String.valueOf(taskBean.getId()));
                // Ids go across as strings. TaskAssignActivity receives the gid, the task id and
                // the current assignee id.
                intent.putExtra("assignee_id", String.valueOf(taskBean.getAssignee_id()));
                // Request code 200 is sent, but onActivityResult switches on the result code, which
                // TaskAssignActivity sets to 200 with the member it gave the task to.
                startActivityForResult(intent, 200);
            }
        });
        //截至日期
        dueAtRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDataCardelar();
            }
        });

    }


    @Override
    public void setData() {
        // Only one load runs at a time. The same cancel-and-restart step runs again after a
        // payment is recorded.
        if (orderinfoAsyncTask != null) {
            orderinfoAsyncTask.cancel(true);
        }
        // The first flag makes the task cancelable. The second starts the progress dialog in the
        // constructor, on the UI thread, before execute.
        orderinfoAsyncTask = new OrderinfoAsyncTask(true, true);
        orderinfoAsyncTask.execute();
    }

    /**
     * Fetches the tracking's payment figures for this task. doInBackground stores any error text
     * in the inherited exception field, and onPostExecute reads it to choose between a message and
     * the figures.
     */
    private class OrderinfoAsyncTask extends COMAsyncTask<String, String, OrderInfoBean> {
        public OrderinfoAsyncTask(boolean cancelable, boolean isShow) {
            super(cancelable);
            if (isShow) {
                startLoadingProgress();
            }

        }

        @Override
        protected OrderInfoBean doInBackground(String... params) {
            OrderInfoBean result = null;
            try {
                result = netLib.requestPaymentStatusShow(trackingsBean.getGid(), taskBean.getId());

                // A nonzero code counts as an error only when it carries a message. A nonzero code
                // with an empty message falls through, and the tracking is still shown if present.
                if (null != result && 0 != result.getCode() && !TextUtils.isEmpty(result.getMessage()))
                    exception = result.getMessage();
            } catch (HttpRequestException httpException) {//如果发生网络异常
                // Network failures are sorted into three messages: no network, timeout, and any
                // other failure as no response.
                if (httpException.noNetwordException()) {
                    exception = getResources().getString(R.string.no_network);
                } else if (httpException.isTimeOutException()) {
                    exception = getResources().getString(R.string.connect_timeout);
                } else {
                    exception = getResources().getString(R.string.no_respone);
                }

                httpException.printStackTrace();
            } catch (Exception e) {
                // Any other exception, such as a parse failure, is reported as a data error.
                exception = getResources().getString(R.string.data_error);
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(OrderInfoBean result) {
            super.onPostExecute(result);
            dismissLoadingprogress();
            // When exception is null, a missing result or tracking is reported as a data error
            // before any figures are shown.
            if (exception != null) {
                showLongText(exception);
            } else if (result == null || result.getTracking() == null) {
                showLongText(getResources().getString(R.string.data_error));
            } else {
                orderInfoBean = result.getTracking();
                // Joins the two figures with a slash. For example, paid 300 and total 1000 show as
                // "300 / 1000".
                paidTotalTextView.setText(orderInfoBean.getPaid_amount() + " / " + orderInfoBean.getTotal_amount());
                balanceAmountTextView.setText(orderInfoBean.getBalance_amount());
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on the result code, not the request code. TaskAssignActivity returns 200 along
        // with the chosen member.
        switch (resultCode) {
            case 200:
                // data must carry a GainMembersBean whenever the result code is 200.
                gainMembersBean = (GainMembersBean) data.getSerializableExtra("GainMembersBean");
                assignTextView.setText(gainMembersBean.getName());//被指派人
                // The first change enables saving and whitens the right button. Later changes
                // leave both as they are.
                if (!isUpdate) {
                    isUpdate = true;
                    topBarView.setRightTextColor(R.color.dc_white);
                }
                break;
            default:
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AnalyticsYmeng.endYmeng("StatusRecordingTaskActivity");
    }

    /**
     * Holds the current due date as text. A confirmed dialog replaces it, and the save button
     * sends it.
     */
    private String due_at;
    /**
     * Holds the date picked in the dialog. It is copied to due_at only when the dialog is
     * confirmed.
     */
    private String mDate;
    private Date mDatetime;
    private Date nowDate;//当前时间
    private int mYear;
    private int mMonth;
    private int mDay;

    //截至日期
    private DatePicker.OnDateChangedListener datePickerChangeListener = new DatePicker.OnDateChangedListener() {
        @Override
        public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
            // monthOfYear is zero-based, so 0 becomes 1. Month and day go through CommonUtils.pad
            // so that showDataCardelar can split the string back into three numbers.
            mDate = year + "-" + CommonUtils.pad(monthOfYear + 1) + "-"
                    + CommonUtils.pad(dayOfMonth);
        }
    };

    /**
     * Opens a date-only dialog. It starts on due_at if one is set, otherwise on today. mDate is
     * seeded too, so confirming without touching the picker keeps the starting value.
     */
    private void showDataCardelar() {
        SimpleDateFormat sdft1 = new SimpleDateFormat("yyyy-MM-dd");
        if (!StringUtils.strIsEmpty(due_at)) {
            // Expects exactly three numeric parts. Any other format throws while parsing.
            String[] sub = due_at.split("-");
            mYear = Integer.parseInt(sub[0]);
            // Subtracts one because DatePicker months are zero-based.
            mMonth = Integer.parseInt(sub[1]) - 1;
            mDay = Integer.parseInt(sub[2]);
            mDate = due_at;
        } else {
            Calendar calendar = Calendar.getInstance();
            Calendar mCalendar = new GregorianCalendar();
            nowDate = calendar.getTime();
            if (mDatetime == null) {
                mYear = calendar.get(Calendar.YEAR);
                mMonth = calendar.get(Calendar.MONTH);
                mDay = calendar.get(Calendar.DATE);
            } else {
                mCalendar.setTime(mDatetime);
                mYear = mCalendar.get(Calendar.YEAR);
                mMonth = mCalendar.get(Calendar.MONTH);
                mDay = mCalendar.get(Calendar.DATE);
            }
            mDate = sdft1.format(nowDate);
        }
        View mTargetView = LayoutInflater.from(this).inflate(R.layout.view_picker_date_time, null);
        final DatePicker mDatePicker = (DatePicker) mTargetView.findViewById(R.id.datePicker);
        TimePicker mTimePicker = (TimePicker) mTargetView.findViewById(R.id.timePicker);
        // The shared layout also holds a time picker, which is hidden because only the date is set
        // here.
        mTimePicker.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("设置截止时间");
        builder.setView(mTargetView);
        // Seeds the picker and attaches the listener that rewrites mDate on every change.
        mDatePicker.init(mYear, mMonth, mDay, datePickerChangeListener);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss(); // 退出 Dialog
            }
        });
        builder.setPositiveButton("完成", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Changes only the screen and due_at. Nothing reaches the server until the top-bar
                // save is tapped.
                dueAtTextView.setText(mDate);
                due_at = mDate;
                if (!isUpdate) {
                    isUpdate = true;
                    topBarView.setRightTextColor(R.color.dc_white);
                }
            }
        });
        builder.show();


    }

    private void showAmountUpdate() {
        // The dialog collects free text and hands it to onPositiveButtonClick.
        CommonUtils.showCustomDialog6(PaymentScheduleTaskActivity.this, "进度记录", "请填写本次收款金额", "本次收款金额", new IDialogButtonClickInterface() {
            @Override
            public void onPositiveButtonClick(String text) {
                amount = text;
                // Empty input sends nothing. Any other text goes straight to the server.
                if (!StringUtils.strIsEmpty(amount)) {
                    if (paymentScheduleAsyncTask != null) {
                        paymentScheduleAsyncTask.cancel(true);
                    }
                    // Cancels any earlier submission so only the latest amount is sent.
                    paymentScheduleAsyncTask = new PaymentScheduleAsyncTask(true, true);
                    paymentScheduleAsyncTask.execute();
                }
            }
        });
        // Raises the soft keyboard for the dialog's input field.
        KeyboardUtils.openKeybord(this);
    }

    /**
     * Records one received amount against the loaded tracking. On success it broadcasts the
     * response and reloads the figures.
     */
    private class PaymentScheduleAsyncTask extends COMAsyncTask<String, String, OrderTrackingsBean> {
        public PaymentScheduleAsyncTask(boolean cancelable, boolean isShow) {
            super(cancelable);
            if (isShow) {
                startLoadingProgress();
            }

        }

        @Override
        protected OrderTrackingsBean doInBackground(String... params) {
            OrderTrackingsBean result = null;
            try {
                // Sends the gid, the tracking from the last load, the task and the raw amount
                // text.
                result = netLib.requestPaymentSchedule(trackingsBean.getGid(), orderInfoBean, taskBean, amount);

                if (null != result && 0 != result.getCode() && !TextUtils.isEmpty(result.getMessage()))
                    exception = result.getMessage();
            } catch (HttpRequestException httpException) {//如果发生网络异常
                if (httpException.noNetwordException()) {
                    exception = getResources().getString(R.string.no_network);
                } else if (httpException.isTimeOutException()) {
                    exception = getResources().getString(R.string.connect_timeout);
                } else {
                    exception = getResources().getString(R.string.no_respone);
                }

                httpException.printStackTrace();
            } catch (Exception e) {
                exception = getResources().getString(R.string.data_error);
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(OrderTrackingsBean result) {
            super.onPostExecute(result);
            dismissLoadingprogress();
            if (exception != null) {
                showLongText(exception);
            } else {
                // Only a zero code counts as success. A null result or a nonzero code with no
                // message shows nothing and does no refresh.
                if (result != null && result.getCode() == 0) {
                    // Hands the response to EventBus subscribers elsewhere in the app.
                    EventBus.getDefault().post(result);
                    // Reloads so the paid and balance figures reflect the new amount.
                    if (orderinfoAsyncTask != null) {
                        orderinfoAsyncTask.cancel(true);
                    }
                    orderinfoAsyncTask = new OrderinfoAsyncTask(true, true);
                    orderinfoAsyncTask.execute();
                }
            }
        }
    }


}
