/*
 * Shows one paged list of order trackings, taken from the reason order list when type is 0 and
 * from the completed order list when type is 1. Pull-down refreshes, pull-up loads and the order
 * list event all post to mHandler, which sets mPage and starts OrdrListAsyncTask. That task
 * fetches in the background, then on the main thread merges the page into trackingsListJson,
 * updates mIsMore, redraws through setViewData and tells mHandler to close the refresh indicator.
 * hasLoadedOnce is cleared before each fetch and set only after a success.
 */
package com.albevo.documentary.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.OrderActivitiesActivity;
import com.albevo.documentary.adapter.TrackingCompletedOrAbortAdapter;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.event.OrderListEvent;
import com.albevo.documentary.http.COMAsyncTask;
import com.albevo.documentary.http.Constants;
import com.albevo.documentary.http.basichttpclient.HttpRequestException;
import com.albevo.documentary.model.OrderListBean;
import com.albevo.documentary.model.OrderListTrackingsBean;
import com.albevo.documentary.utils.Logger;
import com.albevo.documentary.view.EmptyViewForList;
import com.albevo.documentary.view.pullrefresh.PullToRefreshBase;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.util.List;

public class TrackingCompletedOrAbortFragment extends BaseListFragment {

    @Bind(R.id.pull_list_view)
    PullToRefreshListView mPullToRefreshListView;
    @Bind(R.id.empty_view)
    EmptyViewForList emptyView;
    private String orderStatusValue;
    /**
     * The task started last; executeTask cancels it before starting another.
     */
    private OrdrListAsyncTask orderListAsyncTask;
    private TrackingCompletedOrAbortAdapter adapter;
    private boolean mIsAutoRefresh = false;
    /**
     * 0 picks the reason order list and 1 the completed list. Any other value builds an empty
     * cache key and a fetch that returns nothing, which is shown as a data error.
     */
    private Integer type;
    /**
     * Items shown so far: a first page replaces the list and later pages are appended to it.
     */
    private List<OrderListTrackingsBean> trackingsListJson;
    /**
     * Set once the views are bound, so requestDatas never touches the list before onCreateView.
     */
    private boolean isPrepared;
    private boolean hasLoadedOnce;

    public TrackingCompletedOrAbortFragment() {
    }

    /**
     * The view pager builds these with a type argument; a restored instance comes back through the
     * no-arg constructor and takes its type back from its saved state.
     */
    @SuppressLint("ValidFragment")
    public TrackingCompletedOrAbortFragment(Integer type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tracking_state, container, false);

        ButterKnife.bind(this, view);
        isPrepared = true;
        // A type passed to the constructor wins over the saved one.
        if (type == null && savedInstanceState != null) {
            type = (Integer) savedInstanceState.getSerializable("type");
        }

        mPullToRefreshListView.setPullLoadEnabled(false);
        mPullToRefreshListView.setScrollLoadEnabled(true);
        mPullToRefreshListView.setDriverLine();
        adapter = new TrackingCompletedOrAbortAdapter(getActivity());
        mPullToRefreshListView.setAdapter(adapter);

        setListener();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("type", type);
    }

    @Override
    public void requestDatas() {
        // Loads only when the views exist, the page is visible and no fetch has succeeded yet. A
        // failed fetch leaves hasLoadedOnce false, so the next call tries again.
        if (isPrepared && isVisible&&!hasLoadedOnce) {
            mPullToRefreshListView.doPullRefreshing(true, DELAY_MILLIS);
        }
    }

    private void executeTask() {

        if (type != null) {
            // The key joins the class name, the endpoint URL and the user token, so it differs for
            // each list and each user.
            String cacheKey = "";
            switch (type) {
                case 0:
                    cacheKey = getClass().getSimpleName() + "_" + Constants.getReasonOrderListUrl_v3() + "_" + AppConfig.userToken;
                    break;
                case 1:
                    cacheKey = getClass().getSimpleName() + "_" + Constants.getCompletedOrderListUrl_v3() + "_" + AppConfig.userToken;
                    break;
            }
            if (orderListAsyncTask != null) {
                orderListAsyncTask.cancel(true);
            }
            orderListAsyncTask = new OrdrListAsyncTask(true, cacheKey);
            orderListAsyncTask.execute();
        }
    }

    // 0: reload first page, 1: load next page, 2: finish the refresh indicator
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PULL_DOWN_TO_REFRESH:
                    // Going back to page 1 makes onPostExecute replace trackingsListJson instead
                    // of appending to it.
                    mPage = 1;
                    hasLoadedOnce = false;
                    executeTask();
                    break;
                case PULL_UP_TO_REFRESH:
                    if (mIsMore) {
                        // The page is raised before the fetch; onPostExecute lowers it again if
                        // the fetch fails, so the same page is requested next time.
                        mPage++;
                        hasLoadedOnce = false;
                        executeTask();
                    } else {
                        // With no more pages, the footer closes without a fetch and is marked as
                        // having no more data.
                        mPullToRefreshListView.doComplete(false);
                        showLongText("暂无更多数据");
                        mPullToRefreshListView.setHasMoreData(false);
                    }
                    break;
                case PULL_TO_REFRESH_COMPLETE:
                    if (mPage == 1) {
                        mPullToRefreshListView.doComplete(true);
                    } else if (mPage > 1) {
                        mPullToRefreshListView.doComplete(false);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void setListener() {
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView, boolean isAutoRefresh) {
                mIsAutoRefresh = isAutoRefresh;
                // Clears the no-more-data state left by the last page of the previous pass.
                mIsMore = false;
                mPullToRefreshListView.setHasMoreData(true);
                mHandler.sendEmptyMessage(PULL_DOWN_TO_REFRESH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mHandler.sendEmptyMessage(PULL_UP_TO_REFRESH);
            }
        });
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Each row holds an OrderListTrackingsBean given to the adapter. Its gid, and the
                // type as text, go to the activity.
                OrderListTrackingsBean trackingsBean = (OrderListTrackingsBean) adapterView.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), OrderActivitiesActivity.class);
                intent.putExtra("gid", trackingsBean.getGid());
                intent.putExtra("type", "" + type);
                startActivity(intent);
            }
        });
    }

    private void setViewData() {
        // Null until a page with items arrives, and in that case the empty view replaces the list.
        if (trackingsListJson == null || trackingsListJson.isEmpty()) {
            mPullToRefreshListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setmIv_iconId(R.mipmap.empty);
            emptyView.setTextDesc("你还没有跟单哦");
        } else {
            mPullToRefreshListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setList(trackingsListJson);
        }
    }

    public void onEvent(OrderListEvent orderListEvent) {
        // Reloads page 1 as a manual refresh. Unlike a pull-down, it leaves setHasMoreData as it
        // was.
        if (orderListEvent != null && orderListEvent.isRefresh()) {
            mIsAutoRefresh = false;
            mIsMore = false;
            mHandler.sendEmptyMessage(PULL_DOWN_TO_REFRESH);
        }
    }

    /**
     * Fetches one page for the current type and mPage off the main thread. Failures are reported
     * through the exception field, not thrown.
     */
    private class OrdrListAsyncTask extends COMAsyncTask<String, String, OrderListBean> {

        private String cacheKey;

        public OrdrListAsyncTask(boolean cancelable, String cacheKey) {
            super(cancelable);
            this.cacheKey = cacheKey;
        }

        @Override
        protected OrderListBean doInBackground(String... orderStatus) {
            OrderListBean orderListBean = null;
            try {
                Logger.d("dive", "mIsAutoRefresh =" + mIsAutoRefresh + "=cacheKey=" + cacheKey);
                // type is unboxed here; executeTask starts the task only when type is not null.
                switch (type) {
                    case 0:
                        orderListBean = netLib.requestReasonOrderList(getActivity(), cacheKey, mIsAutoRefresh, mPage);
                        break;
                    case 1:
                        orderListBean = netLib.requestCompletedOrderList(getActivity(), cacheKey, mIsAutoRefresh, mPage);
                        break;
                }

                // A response with a nonzero code counts as failure even though it was parsed, as a
                // data error when no message comes with it.
                if (orderListBean != null && orderListBean.getCode() != 0 && !TextUtils.isEmpty(orderListBean.getMessage())) {
                    this.exception = orderListBean.getMessage();
                } else if (orderListBean != null && orderListBean.getCode() != 0) {
                    this.exception = getResources().getString(R.string.data_error);
                }
            } catch (HttpRequestException httpException) {
                // Checked in order: no network, timeout, then any other network error as no
                // response. Any exception that is not an HttpRequestException counts as a data
                // error.
                if (httpException.noNetwordException()) {
                    this.exception = getResources().getString(R.string.no_network);
                } else if (httpException.isTimeOutException()) {
                    this.exception = getResources().getString(R.string.connect_timeout);
                } else {
                    this.exception = getResources().getString(R.string.no_respone);
                }
                httpException.printStackTrace();
            } catch (Exception e) {
                this.exception = getResources().getString(R.string.data_error);
                e.printStackTrace();
            }
            return orderListBean;
        }

        @Override
        protected void onPostExecute(OrderListBean orderListBean) {
            super.onPostExecute(orderListBean);
            // A null bean with no exception, as from an unknown type, also fails and shows the
            // data error text.
            if (this.exception != null || orderListBean == null) {
                // Above page 1, close the footer and undo the page increase made in
                // PULL_UP_TO_REFRESH. On page 1, let mHandler close the header.
                if (mPage > 1) {
                    mPullToRefreshListView.doComplete(false);
                    mPage--;
                } else {
                    mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
                }
                showLongText(this.exception != null ? this.exception : getResources().getString(R.string.data_error));
            } else {
                // An empty trackings list keeps the previous items.
                if (orderListBean.getTrackings() != null && !orderListBean.getTrackings().isEmpty()) {
                    if (mPage == 1) {
                        trackingsListJson = orderListBean.getTrackings();
                    } else {
                        // Reached only with mPage above 1. That needs mIsMore to be true, which
                        // only a non-empty page sets after assigning the list, so the list is
                        // never null here.
                        trackingsListJson.addAll(orderListBean.getTrackings());
                    }
                    // More pages remain while total_count is larger than the items covered so far.
                    // With a page size of 10 and a total of 25, page 2 gives 25 - 20 = 5 (true)
                    // and page 3 gives 25 - 30 (false).
                    mIsMore = orderListBean.getPaginate_meta().getTotal_count() - mPage * mPageCount > 0 ? true : false;
                } else {
                    // An empty page ends paging even if total_count says more items exist.
                    mIsMore = false;
                }

                setViewData();
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
                // Set last, so only a successful fetch stops requestDatas from loading again.
                hasLoadedOnce = true;
            }
        }
    }
}
