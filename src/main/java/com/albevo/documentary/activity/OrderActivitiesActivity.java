/*
 * Shows the activity timeline of one order, identified by the gid extra, and lets the user move
 * the order through its approval workflow. OrderinfoAsyncTask, started from setData, loads the
 * order header, fills the customer and product rows and picks which approval buttons to show.
 * Pull-to-refresh events go through mHandler, which runs OrderActivitiesAsyncTask page by page,
 * and setViewData flattens the returned date groups into the adapter. Approval clicks go through
 * requestOrderApprove, whose task moves the approverType/approverStatus pair to its next state and
 * posts an OrderListEvent that also refreshes this screen. Paging state (mPage, mIsMore) comes
 * from the base class and is shared by the handler and the list task; each task field holds at
 * most one task, which is cancelled before a replacement starts and again in onDestroy.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.albevo.documentary.R;
import com.albevo.documentary.adapter.OrderActivitiesAdapter;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.app.BaseListActivity;
import com.albevo.documentary.event.OrderListEvent;
import com.albevo.documentary.http.COMAsyncTask;
import com.albevo.documentary.http.Constants;
import com.albevo.documentary.http.basichttpclient.HttpRequestException;
import com.albevo.documentary.model.OrderActivitiesBean;
import com.albevo.documentary.model.OrderActivitiesDataBean;
import com.albevo.documentary.model.OrderInfoActivitiesBean;
import com.albevo.documentary.model.OrderInfoBean;
import com.albevo.documentary.model.OrderInfoProductBean;
import com.albevo.documentary.model.OrderInfoTrackingBean;
import com.albevo.documentary.model.ResponseBean;
import com.albevo.documentary.utils.AnalyticsYmeng;
import com.albevo.documentary.utils.CommonUtils;
import com.albevo.documentary.utils.IDialogButtonClickInterface;
import com.albevo.documentary.utils.SortClass;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.ActivityTopBarView;
import com.albevo.documentary.view.formview.FormTextArrView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshBase;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderActivitiesActivity extends BaseListActivity implements View.OnClickListener {
    /**
     * These views are bound by ButterKnife in loadXml, so they are null until that call has run.
     */
    @Bind(R.id.comm_topbarview)
    ActivityTopBarView topBarView;
    @Bind(R.id.order_customer_name)
    FormTextArrView mCustomerName;
    @Bind(R.id.tv_product)
    FormTextArrView mProduct;
    @Bind(R.id.listView_activities)
    PullToRefreshListView activitiesLsitView;

    @Bind(R.id.linearLayout_apprpver)
    LinearLayout mLinearLayoutApprpver;
    @Bind(R.id.button_app_approver)
    Button mButtonApprpver;
    @Bind(R.id.view_center)
    View mViewCenter;
    @Bind(R.id.button_approver_ok)
    Button mButtonApprpverOk;

    /**
     * Order id from the launching intent; it becomes the page title and is passed to every request
     * and to the follow-up screen.
     */
    private String gid;
    /**
     * Launch mode from the intent; when it is "0" the info task hides all approval buttons
     * whatever the order status.
     */
    private String type;
    /**
     * Order header from the last successful info request; it stays null until then, so the
     * follow-up button does nothing before it arrives.
     */
    private OrderInfoTrackingBean trackingsBean;
    /**
     * Accumulated pages of date groups: page 1 replaces it and later pages append to it, and
     * setViewData sorts and flattens it.
     */
    private List<OrderActivitiesBean> activitiesList;

    private OrderActivitiesAdapter orderActivitiesAdapter;

    /**
     * One slot per request kind, so starting a request can cancel the previous one of the same
     * kind first.
     */
    private OrderActivitiesAsyncTask orderActivitesAsyncTask;
    private OrderinfoAsyncTask orderinfoAsyncTask;
    private OrderApproveAsyncTask orderApproveAsyncTask;

    /**
     * Set from the refresh callback and handed to requestOrderActivities together with the cache
     * key.
     */
    private boolean mIsAutoRefresh = false;

    //是否是审批人
    private boolean isApprover;
    //审批单的展示情况
    private int approverType = 0;
    //审批单的状态
    private String approverStatus;

    /**
     * Registration here is paired with unregister in onDestroy; while registered, OrderListEvent
     * posts reach onEvent, including those this screen posts itself.
     */
    @Override
    public void loadXml() {
        setContentView(R.layout.activity_order_activities);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        AnalyticsYmeng.createYmeng(this);
    }

    @Override
    public void getIntentData(Bundle savedInstanceState) {
        // Both extras may be absent; a missing type is treated like any value other than "0".
        gid = getIntent().getStringExtra("gid");
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void init() {
        // The title shows the raw order id, before any order data is loaded.
        topBarView.setMiddleTitle(gid);

        // Customer and product rows stay hidden until the info task finds a customer name or a
        // product list to show.
        mCustomerName.setVisibility(View.GONE);
        mProduct.setVisibility(View.GONE);

        // Older pages load by scrolling to the bottom, not by pulling up; both kinds of load end
        // in mHandler.
        activitiesLsitView.setPullLoadEnabled(false);
        activitiesLsitView.setScrollLoadEnabled(true);
        activitiesLsitView.setDriverLine();
        // The adapter starts empty and only receives data through setViewData.
        orderActivitiesAdapter = new OrderActivitiesAdapter(myContext);
        activitiesLsitView.setAdapter(orderActivitiesAdapter);
        //自动下拉刷新
        activitiesLsitView.doPullRefreshing(true, DELAY_MILLIS);
    }

    @Override
    public void setListener() {
        mCustomerName.setOnClickListener(this);
        mButtonApprpver.setOnClickListener(this);
        mButtonApprpverOk.setOnClickListener(this);

        // The animated top button closes the screen; the other top button opens the follow-up
        // editor.
        topBarView.setOnClickTopButtonAnim(new ActivityTopBarView.TopButtonCallbAnimack() {

            @Override
            public void topButtonClickAnim() {
                finish();
            }
        });
        topBarView.setOnClickTopButton(new ActivityTopBarView.TopButtonCallback() {

            @Override
            public void topButtonClick() {
                // The follow-up editor needs the loaded header, so nothing opens while
                // trackingsBean is still null.
                if (trackingsBean != null) {
                    Intent followUpIntent = new Intent(OrderActivitiesActivity.this, WriteFollowUpActivity.class);
                    followUpIntent.putExtra("OrderInfoTrackingBean", trackingsBean);
                    followUpIntent.putExtra("gid", gid);
                    startActivity(followUpIntent);
                }
            }
        });

        activitiesLsitView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView, boolean isAutoRefresh) {
                // A fresh pull clears mIsMore and re-enables loading more at the list level; the
                // page 1 response then recomputes mIsMore from the total count.
                mIsAutoRefresh = isAutoRefresh;
                mIsMore = false;
                activitiesLsitView.setHasMoreData(true);
                mHandler.sendEmptyMessage(PULL_DOWN_TO_REFRESH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The handler decides whether another page exists, so scrolling to the end after
                // the last page only shows a notice.
                mHandler.sendEmptyMessage(PULL_UP_TO_REFRESH);
            }
        });

        // A tapped timeline entry opens the order detail with its own stage and retry index, while
        // the order header comes from trackingsBean.
        orderActivitiesAdapter.activitiesInfoClickListener(new OrderActivitiesAdapter.ActivitiesInfoClickListener() {
            @Override
            public void activitiesInfoSelect(String orderType, String retry_index) {
                Intent intent = new Intent(myContext, OrderDetailActivity.class);
                intent.putExtra("order_detail", trackingsBean);
                intent.putExtra("order_type", orderType);
                intent.putExtra("retry_index", retry_index);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setData() {
        // The loading progress starts in the task constructor, so it is already showing when
        // execute is called.
        if (orderinfoAsyncTask != null) {
            orderinfoAsyncTask.cancel(true);
        }
        orderinfoAsyncTask = new OrderinfoAsyncTask(true, false);
        orderinfoAsyncTask.execute();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This row is only visible once the info task has set a customer name, which also
            // means trackingsBean is loaded here.
            case R.id.order_customer_name:
                Intent intent = new Intent(myContext, OrderDetailActivity.class);
                intent.putExtra("order_detail", trackingsBean);
                intent.putExtra("order_type", trackingsBean.getStage());
                startActivity(intent);
                break;
            case R.id.button_app_approver:
                // approverType 0 means unsubmitted and 3 means rejected; in both the button
                // resubmits at once with approverStatus "submit". Any other type asks for
                // confirmation first, and when a non-approver sees a submitted order
                // approverStatus is "", so nothing is sent.
                if (approverType == 0 || approverType == 3) {
                    if (!StringUtils.strIsEmpty(approverStatus)) {
                        //审批
                        requestOrderApprove(approverStatus);
                    }
                } else {
                    //确认审批不通过
                    CommonUtils.showCustomDialog0(myContext, "审批不通过", "审批不通过后可以重新提交审批，确认审批不通过吗？", new IDialogButtonClickInterface() {

                        @Override
                        public void onPositiveButtonClick(String editString) {
                            if (!StringUtils.strIsEmpty(approverStatus)) {
                                //审批
                                requestOrderApprove(approverStatus);
                            }
                        }
                    });
                }
                break;
            case R.id.button_approver_ok:
                //确认审批通过
                CommonUtils.showCustomDialog0(myContext, "审批通过", "审批通过后不可取消，确认审批通过吗？", new IDialogButtonClickInterface() {

                    @Override
                    public void onPositiveButtonClick(String editString) {
                        // Setting type 2 before the request lets the approve task hide all buttons
                        // once the server accepts "access".
                        approverType = 2;
                        requestOrderApprove("access");
                    }
                });
                break;
            default:
                break;
        }
    }

    private void requestActivities() {
        // The key joins class name, activities URL, page number and user token, so each order,
        // page and user gets its own cache entry; for example, page 2 ends in the URL followed by
        // "2_" and the token.
        String cacheKey = this.getClass().getSimpleName() + "_" + Constants.getOrderActivityesUrl(gid) + mPage + "_" + AppConfig.userToken;
        if (orderActivitesAsyncTask != null) {
            orderActivitesAsyncTask.cancel(true);
        }
        orderActivitesAsyncTask = new OrderActivitiesAsyncTask(true, cacheKey);
        orderActivitesAsyncTask.execute();
    }

    /**
     * Loads one page of timeline groups for gid using the current mPage, and on the UI thread
     * merges it into activitiesList.
     */
    private class OrderActivitiesAsyncTask extends COMAsyncTask<String, String, OrderInfoActivitiesBean> {

        private String cacheKey;

        public OrderActivitiesAsyncTask(boolean cancelable, String cacheKey) {
            super(cancelable);
            this.cacheKey = cacheKey;
        }

        @Override
        protected OrderInfoActivitiesBean doInBackground(String... strings) {
            OrderInfoActivitiesBean result = null;
            try {
                // A non-null result with a non-zero code is still returned; onPostExecute checks
                // exception first, so such data is never shown.
                result = netLib.requestOrderActivities(mIsAutoRefresh, cacheKey, gid, mPage);
                // A non-zero code counts as an error; without a message it is reported as a data
                // error.
                if (result != null && result.getCode().intValue() != 0) {
                    if (!TextUtils.isEmpty(result.getMessage())) {
                        exception = result.getMessage();
                    } else {
                        exception = OrderActivitiesActivity.this.getResources().getString(R.string.data_error);
                    }
                }
            } catch (HttpRequestException e) {
                if (e.noNetwordException()) {
                    exception = OrderActivitiesActivity.this.getResources().getString(R.string.no_network);
                } else if (e.isTimeOutException()) {
                    exception = OrderActivitiesActivity.this.getResources().getString(R.string.connect_timeout);
                } else {
                    exception = OrderActivitiesActivity.this.getResources().getString(R.string.no_respone);
                }
                e.printStackTrace();
            } catch (Exception e) {
                exception = OrderActivitiesActivity.this.getResources().getString(R.string.data_error);
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(OrderInfoActivitiesBean result) {
            super.onPostExecute(result);
            // On failure mPage is rolled back by one because the handler raised it before the
            // request, so the next scroll asks for the same page again.
            if (exception != null || result == null) {
                if (mPage > 1) {
                    mPage--;
                    activitiesLsitView.doComplete(false);
                } else {
                    // A failed first page ends the pull with the normal completion message;
                    // earlier rows stay in the adapter.
                    mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
                }
                showLongText(exception != null ? exception : OrderActivitiesActivity.this.getResources().getString(R.string.data_error));
            } else {
                // An empty or missing activities list leaves activitiesList unchanged and stops
                // further paging.
                if (result.getActivities() != null && !result.getActivities().isEmpty()) {
                    if (mPage == 1) {
                        activitiesList = result.getActivities();
                    } else {
                        activitiesList.addAll(result.getActivities());
                    }
                    // More pages exist while the total count exceeds the rows asked for so far;
                    // with a page size of 20 and a total of 45, page 2 leaves 45 - 40 = 5, so
                    // more, and page 3 leaves -15, so none.
                    mIsMore = result.getPaginate_meta().getTotal_count() - (mPage * mPageCount) <= 0 ? false : true;
                } else {
                    mIsMore = false;
                }
                setViewData();
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }
        }
    }

    /**
     * Sorts the groups with SortClass, then flattens them into one list of entries for the
     * adapter, tagging the first entry of a group with its date so it can serve as a header.
     */
    private void setViewData() {
        if (activitiesList != null && activitiesList.size() > 0) {
            //begin sort activities
            SortClass sort = new SortClass();
            // Sorting happens in place on activitiesList, so appended pages are merged into the
            // existing order before flattening.
            Collections.sort(activitiesList, sort);
            //end
            OrderActivitiesBean beanLast = null;
            List<OrderActivitiesDataBean> activitiesJsonList = new ArrayList<OrderActivitiesDataBean>();
            // beanLast is the previous group in sorted order, or null for the first one, so it can
            // show whether a date has already appeared.
            for (int i = 0; i < activitiesList.size(); i++) {
                if (i > 0)
                    beanLast = activitiesList.get(i - 1);
                OrderActivitiesBean bean = activitiesList.get(i);

                if (bean != null && bean.getDate_activities() != null && !bean.getDate_activities().isEmpty()) {
                    for (int j = 0; j < bean.getDate_activities().size(); j++) {
                        OrderActivitiesDataBean activities = bean.getDate_activities().get(j);
                        // Only the first entry of a group gets a parent date, and only if the
                        // previous group has a different date; for groups dated D1, D1, D2, the
                        // first D1 and the D2 entries are tagged and the second D1 is not.
                        if (j == 0) {
                            if (beanLast == null) {
                                activities.setParentDate(bean.getDate());
                            } else if (beanLast != null && bean.getDate().equals(beanLast.getDate())) {

                            } else {
                                activities.setParentDate(bean.getDate());
                            }
                        }
                        activitiesJsonList.add(activities);
                    }
                }
            }

            orderActivitiesAdapter.setList(activitiesJsonList);
        }

    }

    /**
     * All refresh and paging steps pass through this handler on the UI thread, so mPage only
     * changes here and in the list task's error path.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PULL_DOWN_TO_REFRESH:
                    // A pull always restarts from page 1, and the list task then replaces
                    // activitiesList instead of appending.
                    mPage = 1;
                    requestActivities();
                    break;
                case PULL_UP_TO_REFRESH:
                    // mIsMore comes from the last successful page; if it is false the page number
                    // is left alone and the list is told there is no more data.
                    if (mIsMore) {
                        mPage++;
                        requestActivities();
                    } else {
                        activitiesLsitView.doComplete(false);
                        showLongText("暂无更多数据");
                        activitiesLsitView.setHasMoreData(false);
                    }
                    break;
                case PULL_TO_REFRESH_COMPLETE:
                    // doComplete gets true only for a first page, false for a later one.
                    if (mPage == 1) {
                        activitiesLsitView.doComplete(true);
                    } else if (mPage > 1) {
                        activitiesLsitView.doComplete(false);
                    }
                    break;
            }
        }
    };


    /**
     * Loads the order header for gid; the UI thread then derives approver status, button states
     * and the customer and product rows from it.
     */
    private class OrderinfoAsyncTask extends COMAsyncTask<String, String, OrderInfoBean> {

        public OrderinfoAsyncTask(boolean cancelable, boolean isShow) {
            super(cancelable);
            // isShow starts the progress when the task is built; onPostExecute dismisses it on
            // every outcome.
            if (isShow) {
                startLoadingProgress();
            }
        }

        @Override
        protected OrderInfoBean doInBackground(String... strings) {
            OrderInfoBean result = null;
            try {
                result = netLib.requestOrderInfo(gid);
                if (result != null && result.getCode().intValue() != 0) {
                    if (!TextUtils.isEmpty(result.getMessage())) {
                        exception = result.getMessage();
                    } else {
                        exception = OrderActivitiesActivity.this.getResources().getString(R.string.data_error);
                    }
                }
            } catch (HttpRequestException e) {
                if (e.noNetwordException()) {
                    exception = OrderActivitiesActivity.this.getResources().getString(R.string.no_network);
                } else if (e.isTimeOutException()) {
                    exception = OrderActivitiesActivity.this.getResources().getString(R.string.connect_timeout);
                } else {
                    exception = OrderActivitiesActivity.this.getResources().getString(R.string.no_respone);
                }
                e.printStackTrace();
            } catch (Exception e) {
                exception = OrderActivitiesActivity.this.getResources().getString(R.string.data_error);
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(OrderInfoBean result) {
            super.onPostExecute(result);
            dismissLoadingprogress();
            // A server message or a mapped network error takes priority; a null result with no
            // error still shows the generic data error.
            if (exception != null) {
                showLongText(exception);
            } else if (result == null) {
                showLongText(OrderActivitiesActivity.this.getResources().getString(R.string.data_error));
            } else {

                // A null tracking leaves every row and button as it was, but trackingsBean is
                // still overwritten with null.
                trackingsBean = result.getTracking();
                if (trackingsBean != null) {

                    // The current user is the approver only if the order's approver id equals
                    // AppConfig.userId; the approve task later uses this to pick the next button
                    // state.
                    if (!StringUtils.strIsEmpty(trackingsBean.getApprover_id()) && trackingsBean.getApprover_id().equals(AppConfig.userId)) {
                        isApprover = true;
                    } else {
                        isApprover = false;
                    }

                    // Type "0" hides every approval button and skips the status mapping, so
                    // approverType and approverStatus keep their earlier values.
                    if (!StringUtils.strIsEmpty(type) && type.equals("0")) {
                        mButtonApprpver.setVisibility(View.GONE);
                        mViewCenter.setVisibility(View.GONE);
                        mButtonApprpverOk.setVisibility(View.GONE);
                    } else if (!StringUtils.strIsEmpty(trackingsBean.getStatus())) {
                        // Statuses map to states: "unsubmit" gives type 0 and "reject" gives type
                        // 3, both showing one submit button; "submit" is handled per user below;
                        // "access" hides all buttons.
                        if (trackingsBean.getStatus().equals("unsubmit")) {
                            approverType = 0;
                            approverStatus = "submit";
                            mButtonApprpver.setVisibility(View.VISIBLE);
                            mButtonApprpver.setText(R.string.app_approver);
                            mButtonApprpver.setTextColor(myContext.getResources().getColor(R.color.dc_white));
                            mButtonApprpver.setBackgroundResource(R.drawable.approver_app);
                            mViewCenter.setVisibility(View.GONE);
                            mButtonApprpverOk.setVisibility(View.GONE);
                        } else if (trackingsBean.getStatus().equals("reject")) {
                            approverStatus = "submit";
                            approverType = 3;
                            mButtonApprpver.setVisibility(View.VISIBLE);
                            mButtonApprpver.setText(myContext.getString(R.string.app_approver_again));
                            mButtonApprpver.setTextColor(myContext.getResources().getColor(R.color.dc_white));
                            mButtonApprpver.setBackgroundResource(R.drawable.approver_app);
                            mViewCenter.setVisibility(View.GONE);
                            mButtonApprpverOk.setVisibility(View.GONE);
                        } else if (trackingsBean.getStatus().equals("submit")) {
                            // The approver of a submitted order gets two buttons: the left one
                            // rejects after a confirmation and the right one approves.
                            if (!StringUtils.strIsEmpty(trackingsBean.getApprover_id()) && trackingsBean.getApprover_id().equals(AppConfig.userId)) {
                                approverType = 1;
                                approverStatus = "reject";
                                mButtonApprpver.setVisibility(View.VISIBLE);
                                mButtonApprpver.setText(R.string.app_approver_no);
                                mButtonApprpver.setTextColor(myContext.getResources().getColor(R.color.dc_context_text));
                                mButtonApprpver.setBackgroundResource(R.drawable.approver_no);
                                mViewCenter.setVisibility(View.VISIBLE);
                                mButtonApprpverOk.setVisibility(View.VISIBLE);
                                mButtonApprpverOk.setText(R.string.app_approver_ok);
                                mButtonApprpverOk.setTextColor(myContext.getResources().getColor(R.color.dc_context_text));
                                mButtonApprpverOk.setBackgroundResource(R.drawable.approver_ok);
                            } else {
                                // Other users see a single status button with an empty
                                // approverStatus, so tapping it sends nothing; approverType is not
                                // changed here.
                                approverStatus = "";
                                mButtonApprpver.setVisibility(View.VISIBLE);
                                mButtonApprpver.setText(myContext.getString(R.string.app_approver_access));
                                mButtonApprpver.setTextColor(myContext.getResources().getColor(R.color.dc_white));
                                mButtonApprpver.setBackgroundResource(R.drawable.approver);
                                mViewCenter.setVisibility(View.GONE);
                                mButtonApprpverOk.setVisibility(View.GONE);
                            }
                        } else if (trackingsBean.getStatus().equals("access")) {
                            mButtonApprpver.setVisibility(View.GONE);
                            mViewCenter.setVisibility(View.GONE);
                            mButtonApprpverOk.setVisibility(View.GONE);
                        }
                    }

                    // The approval bar as a whole shows only for orders whose stage is "Order",
                    // even when the status logic above made buttons visible.
                    if ("Order".equals(trackingsBean.getStage())) {
                        mLinearLayoutApprpver.setVisibility(View.VISIBLE);
                    } else {
                        mLinearLayoutApprpver.setVisibility(View.GONE);
                    }

                    if (!StringUtils.strIsEmpty(trackingsBean.getCustomer_name())) {
                        mCustomerName.setVisibility(View.VISIBLE);
                        mCustomerName.setText(trackingsBean.getCustomer_name());
                    }

                    // Product names are joined with commas and the trailing comma removed; for
                    // products A and B the buffer goes from "A,B," to "A,B", while an empty list
                    // leaves "" and deletes nothing.
                    if (trackingsBean.getProducts() != null) {
                        mProduct.setVisibility(View.VISIBLE);
                        mProduct.setTextValueMaxLine(2);
                        StringBuffer productNames = new StringBuffer();
                        for (OrderInfoProductBean bean : trackingsBean.getProducts()) {
                            productNames.append(bean.getName()).append(",");
                        }
                        if (!StringUtils.strIsEmpty(productNames.toString())) {
                            productNames.deleteCharAt(productNames.toString().length() - 1);
                        }
                        mProduct.setText(productNames.toString());
                    }
                }
            }
        }
    }


    /**
     * 请求审批
     *
     * @param order_status
     */
    private void requestOrderApprove(String order_status) {
        // Any approval still running is cancelled, so only the latest click's status reaches the
        // server.
        if (orderApproveAsyncTask != null) {
            orderApproveAsyncTask.cancel(true);
        }
        orderApproveAsyncTask = new OrderApproveAsyncTask(true, true, order_status);
        orderApproveAsyncTask.execute();
    }

    /**
     * Sends order_status for gid to the server and, on success, moves the approval buttons to the
     * next state without reloading the order header.
     */
    private class OrderApproveAsyncTask extends COMAsyncTask<String, String, ResponseBean> {

        private String order_status;

        public OrderApproveAsyncTask(boolean cancelable, boolean isShow, String order_status) {
            super(cancelable);
            this.order_status = order_status;
            if (isShow) {
                startLoadingProgress();
            }
        }

        @Override
        protected ResponseBean doInBackground(String... strings) {
            ResponseBean result = null;
            try {
                result = netLib.requestOrderApprove(gid, order_status);
                // Unlike the other two tasks, a null response here is reported as a network error.
                if (result == null) {
                    exception = OrderActivitiesActivity.this.getResources().getString(R.string.no_network);
                } else if (result != null && result.getCode().intValue() != 0) {
                    if (!TextUtils.isEmpty(result.getMessage())) {
                        exception = result.getMessage();
                    } else {
                        exception = OrderActivitiesActivity.this.getResources().getString(R.string.data_error);
                    }
                }
            } catch (HttpRequestException e) {
                if (e.noNetwordException()) {
                    exception = OrderActivitiesActivity.this.getResources().getString(R.string.no_network);
                } else if (e.isTimeOutException()) {
                    exception = OrderActivitiesActivity.this.getResources().getString(R.string.connect_timeout);
                } else {
                    exception = OrderActivitiesActivity.this.getResources().getString(R.string.no_respone);
                }
                e.printStackTrace();
            } catch (Exception e) {
                exception = OrderActivitiesActivity.this.getResources().getString(R.string.data_error);
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(ResponseBean result) {
            super.onPostExecute(result);
            dismissLoadingprogress();
            // On failure approverType keeps any value set before the request, such as 2 from the
            // approve confirmation.
            if (exception != null) {
                showLongText(exception);
            } else {
                //通知列表更新
                EventBus.getDefault().post(new OrderListEvent(true));

                // Clearing mIsMore and queuing a page 1 request reloads the timeline; the event
                // posted just before also reaches onEvent here, which starts a second pull
                // refresh.
                mIsMore = false;
                mHandler.sendEmptyMessage(PULL_DOWN_TO_REFRESH);

                //只有审批人最显示中间的审批通过
                if (isApprover) {
                    // State moves for the approver: after a submit (type 0 or 3) the reject and
                    // approve buttons show as type 1; after a reject (type 1) the resubmit button
                    // shows as type 3; after an approval (type 2) every button is hidden.
                    switch (approverType) {
                        case 0:
                        case 3:
                            approverType = 1;
                            approverStatus = "reject";
                            mButtonApprpver.setVisibility(View.VISIBLE);
                            mButtonApprpver.setText(R.string.app_approver_no);
                            mButtonApprpver.setTextColor(myContext.getResources().getColor(R.color.dc_context_text));
                            mButtonApprpver.setBackgroundResource(R.drawable.approver_no);
                            mViewCenter.setVisibility(View.VISIBLE);
                            mButtonApprpverOk.setVisibility(View.VISIBLE);
                            mButtonApprpverOk.setText(R.string.app_approver_ok);
                            mButtonApprpverOk.setTextColor(myContext.getResources().getColor(R.color.dc_context_text));
                            mButtonApprpverOk.setBackgroundResource(R.drawable.approver_ok);
                            break;
                        case 1:
                            approverType = 3;
                            approverStatus = "submit";
                            mButtonApprpver.setVisibility(View.VISIBLE);
                            mButtonApprpver.setText(myContext.getString(R.string.app_approver_again));
                            mButtonApprpver.setTextColor(myContext.getResources().getColor(R.color.dc_white));
                            mButtonApprpver.setBackgroundResource(R.drawable.approver_app);
                            mViewCenter.setVisibility(View.GONE);
                            mButtonApprpverOk.setVisibility(View.GONE);
                            break;
                        case 2:
                            //审批通过
                            mButtonApprpver.setVisibility(View.GONE);
                            mViewCenter.setVisibility(View.GONE);
                            mButtonApprpverOk.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                } else {
                    // A non-approver who has just submitted sees only the status button, with an
                    // empty approverStatus so further taps do nothing; for other types the buttons
                    // are left as they are.
                    switch (approverType) {
                        case 0:
                        case 3:
                            approverStatus = "";
                            mButtonApprpver.setVisibility(View.VISIBLE);
                            mButtonApprpver.setText(myContext.getString(R.string.app_approver_access));
                            mButtonApprpver.setTextColor(myContext.getResources().getColor(R.color.dc_white));
                            mButtonApprpver.setBackgroundResource(R.drawable.approver);
                            mViewCenter.setVisibility(View.GONE);
                            mButtonApprpverOk.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * 更新事件
     *
     * @param orderListEvent
     */
    public void onEvent(OrderListEvent orderListEvent) {
        // Events without the refresh flag are ignored; a refresh event replays the same delayed
        // automatic pull that init starts.
        if (orderListEvent != null && orderListEvent.isRefresh()) {
            //自动下拉刷新
            activitiesLsitView.doPullRefreshing(true, DELAY_MILLIS);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page timer begun here under this screen's name is ended in onStop, and each resume
        // also logs a Umeng event with the same id.
        AnalyticsYmeng.startYmeng("OrderActivitiesActivity");
        MobclickAgent.onEvent(this, "OrderActivitiesActivity");
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsYmeng.endYmeng("OrderActivitiesActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The task fields may still hold finished tasks; calling cancel on those has no effect
        // beyond setting the cancel flag.
        mLinearLayoutApprpver.setVisibility(View.GONE);
        // Pending messages and running tasks are cancelled first, so no callback runs after
        // myContext is cleared.
        mHandler.removeCallbacksAndMessages(null);
        if (orderActivitesAsyncTask != null) {
            orderActivitesAsyncTask.cancel(true);
        }
        if (orderinfoAsyncTask != null) {
            orderinfoAsyncTask.cancel(true);
        }
        if (orderApproveAsyncTask != null) {
            orderApproveAsyncTask.cancel(true);
        }
        // myContext is cleared only after the tasks are cancelled and the handler emptied, since
        // their callbacks read it.
        myContext = null;
        EventBus.getDefault().unregister(this);
    }
}
