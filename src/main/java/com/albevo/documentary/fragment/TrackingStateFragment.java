/*
 * Shows the user's tracking list in a pull-to-refresh list, loads pages in the background, and
 * switches to an empty view when there are no items. Pull gestures and EventBus events post
 * messages to mHandler, which sets mPage and clears hasLoadedOnce before calling requestDatas.
 * requestDatas starts an OrdrListAsyncTask only when the view is built, visible, not yet loaded
 * and attached. onPostExecute replaces or extends the list, works out whether more pages remain,
 * refreshes the views and posts the completion message. The registration on the default EventBus
 * made in onCreate is undone in onDestroy.
 */
package com.albevo.documentary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.OrderActivitiesActivity;
import com.albevo.documentary.adapter.OrderSchedulAdapter;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.event.OrderListEvent;
import com.albevo.documentary.http.COMAsyncTask;
import com.albevo.documentary.http.Constants;
import com.albevo.documentary.http.basichttpclient.HttpRequestException;
import com.albevo.documentary.model.OrderListBean;
import com.albevo.documentary.model.OrderListTrackingsBean;
import com.albevo.documentary.model.OrderTrackingsBean;
import com.albevo.documentary.utils.Logger;
import com.albevo.documentary.view.EmptyViewForList;
import com.albevo.documentary.view.pullrefresh.PullToRefreshBase;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TrackingStateFragment extends BaseListFragment {
	@Bind(R.id.pull_list_view)
	PullToRefreshListView mPullToRefreshListView;
	@Bind(R.id.empty_view)
	EmptyViewForList emptyView;
	private boolean mIsAutoRefresh = false;
	private String orderStatusValue;
	private List<OrderListTrackingsBean> trackingsListJson;
	private OrderSchedulAdapter orderSchedulAdapter;
	private OrdrListAsyncTask orderListAsyncTask;
	private boolean isPrepared;
	private boolean hasLoadedOnce;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tracking_state, container, false);
		ButterKnife.bind(this, view);
		// This is set only after binding, so requestDatas cannot reach the list views before they
		// exist.
		isPrepared = true;
		mPullToRefreshListView.setPullLoadEnabled(false);// 上拉加载更多
		mPullToRefreshListView.setScrollLoadEnabled(true);// 滑到底部
		mPullToRefreshListView.setDriverLine();// 设置间隔的分割线
		orderSchedulAdapter = new OrderSchedulAdapter(getActivity());
		mPullToRefreshListView.setAdapter(orderSchedulAdapter);
		mPullToRefreshListView.doPullRefreshing(true, 50L);
		setListener();
		return view;
	}

	@Override
	public void requestDatas() {
		// hasLoadedOnce keeps repeated calls from reloading; every intended request path clears it
		// first, and only a successful reply sets it again.
		if (isPrepared && isVisible && !hasLoadedOnce && isAdded()) {
			// The key changes with the user token, so each user's cached list is kept apart.
			String cacheKey = this.getClass().getSimpleName() + "_" + Constants.getOrderListUrl_v3() + "_" + AppConfig.userToken;
			// Cancelling the running task leaves only the newest request to write into the list.
			if (orderListAsyncTask != null) {
				orderListAsyncTask.cancel(true);
			}
			orderListAsyncTask = new OrdrListAsyncTask(true, cacheKey);
			orderListAsyncTask.execute();
		}
	}

	public void setListener() {
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView, boolean isAutoRefresh) {
				// doInBackground reads this flag and passes it, with the cache key, to
				// requestOrderList.
				mIsAutoRefresh = isAutoRefresh;
				mIsMore = false;
				// A pull-down turns load-more back on after an earlier "no more data" turned it
				// off.
				mPullToRefreshListView.setHasMoreData(true);
				// The page reset and the request run in the handler, in the same order as the
				// other list messages.
				mHandler.sendEmptyMessage(PULL_DOWN_TO_REFRESH);

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mIsAutoRefresh = false;
				mHandler.sendEmptyMessage(PULL_UP_TO_REFRESH);
			}
		});
		orderSchedulAdapter.orderSelectClickListener(new OrderSchedulAdapter.OrderSelectClickListener() {

			@Override
			public void orderSelect(OrderListTrackingsBean orderListTrackingsBean) {
				Intent intent = new Intent(getActivity(), OrderActivitiesActivity.class);
				intent.putExtra("gid", orderListTrackingsBean.getGid());
				startActivity(intent);
			}
		});
	}

	private class OrdrListAsyncTask extends COMAsyncTask<String, String, OrderListBean> {
		private String cacheKey;

		public OrdrListAsyncTask(boolean cancelable, String key) {
			super(cancelable);
			this.cacheKey = key;
		}

		@Override
		protected OrderListBean doInBackground(String... params) {
			OrderListBean result = null;
			try {
				Logger.d("dive", "mIsAutoRefresh =" + mIsAutoRefresh + "=cacheKey=" + cacheKey);
				// The page number is read from mPage at the moment the task runs in the
				// background.
				result = netLib.requestOrderList(getActivity(), cacheKey, mIsAutoRefresh, orderStatusValue, mPage);
				// A reply with a non-zero code counts as an error. Its message, or the data error
				// when it has none, is shown in place of list data.
				if (result != null && result.getCode() != 0 && !TextUtils.isEmpty(result.getMessage())) {
					exception = result.getMessage();
				} else if (result != null && result.getCode() != 0) {
					exception = getResources().getString(R.string.data_error);
				}
			} catch (HttpRequestException requestException) {
				// The kind of failure picks which message is shown; the reply stays null, so
				// onPostExecute takes its error branch.
				if (requestException.noNetwordException()) {
					exception = getResources().getString(R.string.no_network);
				} else if (requestException.isTimeOutException()) {
					exception = getResources().getString(R.string.connect_timeout);
				} else {
					exception = getResources().getString(R.string.no_respone);
				}
				requestException.printStackTrace();
			} catch (Exception e) {
				exception = getResources().getString(R.string.data_error);
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(OrderListBean result) {
			super.onPostExecute(result);
			// On error, or with no reply, the list stays as it was and the refresh or load-more
			// indicator ends; a failed further page is asked for again on the next pull-up.
			if (exception != null || result == null) {
				// For example, a failed page 3 sets mPage back to 2, and the list keeps its first
				// two pages.
				if (mPage > 1) {
					mPullToRefreshListView.doComplete(false);
					mPage--;
				} else {
					// A failed first page ends through the handler, which calls doComplete(true).
					mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
				}
				showLongText(exception != null ? exception : getResources().getString(R.string.data_error));
			} else {
				if (result.getTrackings() != null && !result.getTrackings().isEmpty()) {
					if (mPage == 1) {
						// The first page replaces the list with the reply's own list; later pages
						// are appended into it.
						trackingsListJson = result.getTrackings();
					} else {
						trackingsListJson.addAll(result.getTrackings());
					}
					// For example, with total_count 45 and a page size of 20, page 2 leaves 45 -
					// 40 = 5 so more remain, and page 3 gives 45 - 60 < 0 so none do.
					mIsMore = (result.getPaginate_meta().getTotal_count() - mPage * mPageCount) > 0 ? true : false;
				} else {
					// An empty first page clears the old items so the empty view shows, while an
					// empty later page keeps what is already listed.
					if (mPage == 1 && trackingsListJson != null) {
						trackingsListJson.clear();
					}
					mIsMore = false;
				}
				setViewData();
				mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
				// This is set only on success, so after a failure a later requestDatas call can
				// still load.
				hasLoadedOnce = true;
			}
		}
	}

	// 0: refresh, 1: load more, 2: loading finished
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PULL_DOWN_TO_REFRESH:
				// A refresh always restarts from the first page, and onPostExecute then replaces
				// the whole list.
				mPage = 1;
				hasLoadedOnce = false;
				requestDatas();
				break;
			case PULL_UP_TO_REFRESH:
				// mIsMore comes from the last successful reply, so a pull-up with no further page
				// ends the indicator and stops any more loading.
				if (mIsMore) {
					mPage++;
					hasLoadedOnce = false;
					requestDatas();
				} else {
					mPullToRefreshListView.doComplete(false);
					showLongText("暂无更多数据");
					mPullToRefreshListView.setHasMoreData(false);
				}
				break;
			case PULL_TO_REFRESH_COMPLETE:
				// The first page finishes with doComplete(true) and later pages with
				// doComplete(false).
				if (mPage == 1) {
					mPullToRefreshListView.doComplete(true);
				} else if (mPage > 1) {
					mPullToRefreshListView.doComplete(false);
				}
				break;
			}
		}
	};

	private void setViewData() {
		// A null list, before any successful load, is treated the same as an empty one.
		if (trackingsListJson == null || trackingsListJson.isEmpty()) {
			mPullToRefreshListView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setmIv_iconId(R.mipmap.empty);
			emptyView.setTextDesc("你还没有跟单哦");

		} else {
			mPullToRefreshListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			// The adapter is given the fragment's own list, so later appends and in-place
			// replacements go into the same list.
			orderSchedulAdapter.setList(trackingsListJson);

		}
	}

	public void onEvent(OrderListEvent orderListEvent) {
		// A refresh event takes the same path as a manual pull-down, but as a non-automatic
		// refresh.
		if (orderListEvent != null && orderListEvent.isRefresh()) {
			mIsAutoRefresh = false;
			mIsMore = false;
			mHandler.sendEmptyMessage(PULL_DOWN_TO_REFRESH);
		}
	};

	/**
	 * Swaps the listed tracking that has the same gid for the updated one at the same index, so
	 * its position is kept; only the first match is replaced, and no match leaves the list
	 * unchanged.
	 */
	public void onEvent(OrderTrackingsBean trackingsBean) {
		if (trackingsBean != null) {
			for (int i = 0; i < trackingsListJson.size(); i++) {
				if (trackingsListJson.get(i).getGid().equals(trackingsBean.getTracking().getGid())) {
					trackingsListJson.remove(i);
					trackingsListJson.add(i, trackingsBean.getTracking());
					// The position flag is cleared before setList so the adapter gets the edited
					// list with that setting.
					orderSchedulAdapter.setIsUpdatePosition(false);
					orderSchedulAdapter.setList(trackingsListJson);
					return;
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
