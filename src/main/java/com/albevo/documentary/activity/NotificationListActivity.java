/*
 * Shows the user's notifications in a paged pull-to-refresh list and marks them read, one at a
 * time when tapped or all at once from the top bar. Refresh gestures post PULLDOWN or PULLUP to
 * mHandler, which sets mPage and calls request. NotificationAsyncTask then fetches that page and
 * merges it into notificationsList. setViewData flattens the date groups into
 * notificationsDateList for the adapter, and OVER ends the refresh. The member id remembered
 * during flattening is the one NoticeMarkAsyncTask sends, so marking depends on a list having
 * loaded first.
 */
package com.albevo.documentary.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.albevo.documentary.R;
import com.albevo.documentary.adapter.NotificationAdapter;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.app.BaseListActivity;
import com.albevo.documentary.http.COMAsyncTask;
import com.albevo.documentary.http.Constants;
import com.albevo.documentary.http.basichttpclient.HttpRequestException;
import com.albevo.documentary.model.NotificationsBean;
import com.albevo.documentary.entity.NoticeInfoEntity;
import com.albevo.documentary.model.NotificationsDateBean;
import com.albevo.documentary.model.NotificationsListBean;
import com.albevo.documentary.model.ResponseBean;
import com.albevo.documentary.utils.AnalyticsYmeng;
import com.albevo.documentary.utils.NoticeSortClass;
import com.albevo.documentary.view.ActivityTopBarView;
import com.albevo.documentary.view.EmptyViewForList;
import com.albevo.documentary.view.pullrefresh.PullToRefreshBase;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotificationListActivity extends BaseListActivity {

	/**
	 * Message codes for mHandler: refresh from page one, load the next page, and end the refresh
	 * indicator after a request.
	 */
	private static final int PULLDOWN = 0;
	private static final int PULLUP = 1;
	private static final int OVER = 2;

	/**
	 * Date-grouped notifications gathered across pages; page one replaces the list and later pages
	 * append to it.
	 */
	private List<NotificationsBean> notificationsList;
	/**
	 * Flat list that setViewData builds from notificationsList; item clicks index into it by row
	 * position.
	 */
	private List<NotificationsDateBean> notificationsDateList;

	private NoticeMarkAsyncTask noticeMarkAsyncTask;
	private NotificationAsyncTask notificationAsyncTask;

	private NotificationAdapter notificationAdapter;
	/**
	 * Taken from the notices seen in setViewData and sent with every mark request.
	 */
	private String member_id;

	/**
	 * Set on each pull-down and passed to the list request that runs in the background.
	 */
	private boolean mIsAutoRefresh = false;
	@Bind(R.id.comm_topbarview)
	ActivityTopBarView topBarView;
	@Bind(R.id.notice_list)
	PullToRefreshListView noticeListView;
	@Bind(R.id.empty_view)
	EmptyViewForList emptyViewForList;

	@Override
	public void loadXml() {
		setContentView(R.layout.activity_notification);
		ButterKnife.bind(this);
		AnalyticsYmeng.createYmeng(this);
	}

	@Override
	public void getIntentData(Bundle savedInstanceState) {

	}

	@Override
	public void init() {

		topBarView.setMiddleTitle(myContext.getResources().getString(R.string.string_notification));
		notificationAdapter = new NotificationAdapter(myContext);
		noticeListView.setPullLoadEnabled(false);
		noticeListView.setScrollLoadEnabled(true);
		noticeListView.setDriverLine();
		noticeListView.setAdapter(notificationAdapter);
		noticeListView.doPullRefreshing(true, DELAY_MILLIS);
		noticeListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView, boolean isAutoRefresh) {
				mIsAutoRefresh = isAutoRefresh;
				// A pull-down resets paging: mIsMore stays false until the response recomputes it,
				// and the list is told more data may come again after an earlier end.
				mIsMore = false;
				noticeListView.setHasMoreData(true);
				mHandler.sendEmptyMessage(PULLDOWN);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mHandler.sendEmptyMessage(PULLUP);
			}
		});
	}

	@Override
	public void setListener() {
		topBarView.setOnClickTopButtonAnim(new ActivityTopBarView.TopButtonCallbAnimack() {
			@Override
			public void topButtonClickAnim() {
				finish();
				overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
			}
		});

		// 全部已读
		topBarView.setOnClickTopButton(new ActivityTopBarView.TopButtonCallback() {

			@Override
			public void topButtonClick() {
				// Mark-all is sent only when at least one notice is loaded; the empty id stands
				// for all notices.
				if (notificationsDateList != null && notificationsDateList.size() > 0) {
					requestNoticeMark(true, "");
				}
			}
		});
		noticeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Rows already read do nothing; an unread row sends its own id as a string.
				if (!notificationsDateList.get(position).isRead()) {
					requestNoticeMark(false, notificationsDateList.get(position).getId() + "");
				}
			}
		});
	}

	@Override
	public void setData() {

	}

	/**
	 * A Handler built without a looper is tied to the thread that creates the activity, so page
	 * changes and requests run on the main thread in posting order.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case PULLDOWN:
					mPage = 1;
					request();
					break;
				case PULLUP:
					// mIsMore comes from the last response; without more pages the refresh is
					// ended and the list is flagged as exhausted instead of sending a request.
					if (mIsMore) {
						mPage++;
						request();
					} else {
						noticeListView.doComplete(false);
						showLongText("暂无更多数据");
						noticeListView.setHasMoreData(false);
					}
					break;
				case OVER:
					// Page one passes true to doComplete, later pages pass false, and a page below
					// one does nothing.
					if (mPage == 1) {
						noticeListView.doComplete(true);
					} else if (mPage > 1) {
						noticeListView.doComplete(false);
					}
					break;
			}
		};
	};

	/**
	 * 请求通知列表
	 */
	private void request() {
		// The cache key joins class name, page URL and user token, so each page and each signed-in
		// user is cached separately.
		String cacheKey = getClass().getSimpleName() + "_" + Constants.getNoticeListUrl(mPage) + "_" + AppConfig.userToken;
		if (notificationAsyncTask != null) {
			notificationAsyncTask.cancel(true);
		}
		notificationAsyncTask = new NotificationAsyncTask(true, cacheKey);
		notificationAsyncTask.execute();
	}

	private void setViewData() {
		// 处理排序
		if (notificationsList != null && !notificationsList.isEmpty()) {
			NoticeSortClass sort = new NoticeSortClass();
			// Sorting with NoticeSortClass comes first, so the header test below compares each
			// group with its neighbour in the sorted order.
			Collections.sort(notificationsList, sort);
			NotificationsBean notificationsBean;
			NotificationsBean beanLast = null;
			notificationsDateList = new ArrayList<>();

			for (int i = 0; i < notificationsList.size(); i++) {
				notificationsBean = notificationsList.get(i);

				// beanLast is the previous group, and it is null only while the first group is
				// handled.
				if (i > 0) {
					beanLast = notificationsList.get(i - 1);
				}

				if (notificationsBean != null && notificationsBean.getDate_notifications().size() > 0) {

					List<NotificationsDateBean> orgNoticeList = notificationsBean.getDate_notifications();

					for (int j = 0; j < orgNoticeList.size(); j++) {
						NotificationsDateBean noticeBean = orgNoticeList.get(j);

						// Only a group's first notice can carry a date header, and only when the
						// group comes first or its date differs from the previous group's.
						// Example: groups dated A, A, B put headers on the first notices of groups
						// 0 and 2, and group 1 falls under A.
						if (j == 0) {
							if (beanLast == null) {
								noticeBean.setParentDate(notificationsBean.getDate());
							} else if (beanLast != null && !notificationsBean.getDate().equals(beanLast.getDate())) {
								noticeBean.setParentDate(notificationsBean.getDate());
							}
						}
						notificationsDateList.add(noticeBean);

						// Overwritten for every notice, so the last notice processed supplies the
						// id.
						member_id = String.valueOf(noticeBean.getMember_id());
					}
				}
			}
		}

		// With no notices loaded, the list is hidden and the empty placeholder with its icon and
		// text is shown in its place.
		if (notificationsDateList != null && notificationsDateList.size() > 0) {
			noticeListView.setVisibility(View.VISIBLE);
			emptyViewForList.setVisibility(View.GONE);
			// The adapter receives a new list copy, so changes to notificationsDateList reach it
			// only when setViewData runs again.
			notificationAdapter.setList(new ArrayList<NoticeInfoEntity>(notificationsDateList));
		} else {
			noticeListView.setVisibility(View.GONE);
			emptyViewForList.setVisibility(View.VISIBLE);
			emptyViewForList.setmIv_iconId(R.mipmap.empty);
			emptyViewForList.setTextDesc("你还没有消息哦");
		}
	}

	/**
	 * isAll chooses mark-all; id is the single notice id and is empty for mark-all.
	 */
	private void requestNoticeMark(boolean isAll, String id) {
		if (noticeMarkAsyncTask != null) {
			noticeMarkAsyncTask.cancel(true);
		}
		noticeMarkAsyncTask = new NoticeMarkAsyncTask(myContext, true, true, isAll, id);
		noticeMarkAsyncTask.execute();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back without key repeat closes the screen with the slide animation; false is returned
		// for every key, back included.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page analytics start here and end in onStop under the same name, and an event with that
		// name is also logged on each resume.
		AnalyticsYmeng.startYmeng("NotificationListActivity");
		MobclickAgent.onEvent(this, "NotificationListActivity");
	}

	@Override
	public void onStop() {
		super.onStop();
		AnalyticsYmeng.endYmeng("NotificationListActivity");
	}

	private class NotificationAsyncTask extends COMAsyncTask<String, String, NotificationsListBean> {

		/**
		 * Built by request from the page URL and user token; passed to the network call for
		 * caching.
		 */
		private String cacheKey;

		public NotificationAsyncTask(boolean cancelable, String cacheKey) {
			super(cancelable);
			this.cacheKey = cacheKey;
		}

		@Override
		protected NotificationsListBean doInBackground(String... params) {
			NotificationsListBean result = null;
			try {
				// A failed request is turned into exception text, the data error when it has no
				// message. onPostExecute then shows that text and skips updating the list.
				result = netLib.requestNoticeList(mIsAutoRefresh, cacheKey, mPage);
				// A null result without an exception is reported as no network.
				if (result == null) {
					exception = getResources().getString(R.string.no_network);
				} else {
					// A non-zero code means failure: the server's message is used when present,
					// the data error text otherwise; code 0 leaves exception null.
					if (result.getCode() != 0 && !TextUtils.isEmpty(result.getMessage())) {
						exception = result.getMessage();
					} else if (result.getCode() != 0) {
						exception = getResources().getString(R.string.data_error);
					}
				}
			} catch (final HttpRequestException e) {
				// HTTP failures map to no-network, timeout or no-response text, checked in that
				// order.
				if (e.noNetwordException()) {
					exception = getResources().getString(R.string.no_network);
				} else if (e.isTimeOutException()) {
					exception = getResources().getString(R.string.connect_timeout);
				} else {
					exception = getResources().getString(R.string.no_respone);
				}
				e.printStackTrace();
			} catch (final Exception e) {
				exception = getResources().getString(R.string.data_error);
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(NotificationsListBean result) {
			super.onPostExecute(result);
			// On failure, a later page steps mPage back so the next pull-up asks for the same page
			// again. Example: a failure on page 3 leaves mPage at 2, and the next PULLUP requests
			// page 3. Page one instead ends the refresh through OVER.
			if (exception != null) {
				if (mPage > 1) {
					mPage--;
					noticeListView.doComplete(false);
				} else {
					mHandler.sendEmptyMessage(OVER);
				}
				showLongText(exception);
				return;
			}

			// An empty page is not merged and ends paging, but the view is still rebuilt from what
			// is already loaded.
			if (result.getNotifications() != null && !result.getNotifications().isEmpty()) {
				if (mPage == 1) {

					notificationsList = result.getNotifications();
				} else {
					notificationsList.addAll(result.getNotifications());
				}

				// More pages exist while total_count exceeds the rows requested so far. Example:
				// with 25 in total and 10 per page, page 2 gives 25 - 20 = 5 > 0 and page 3 gives
				// 25 - 30 < 0.
				mIsMore = (result.getPaginate_meta())
						.getTotal_count() - (mPage * mPageCount) > 0;
			} else {
				mIsMore = false;
			}

			setViewData();
			mHandler.sendEmptyMessage(OVER);
		}
	}

	private class NoticeMarkAsyncTask extends COMAsyncTask<String, String, ResponseBean> {
		private boolean isAll;
		private String id;

		/**
		 * The progress indicator starts at construction, and onPostExecute dismisses it whether
		 * the request succeeded or failed.
		 */
		public NoticeMarkAsyncTask(Activity activity, boolean canncelAble, boolean isShow, boolean isAll, String id) {
			super(canncelAble);
			this.isAll = isAll;
			this.id = id;
			startLoadingProgress();
		}

		@Override
		protected ResponseBean doInBackground(String... params) {
			ResponseBean result = null;
			try {
				result = netLib.getNoticeMarkAllRequest(isAll, id, member_id);
				// Uses the same mapping as the list request: null means no network, and a non-zero
				// code means failure.
				if (result == null) {
					exception = getResources().getString(R.string.no_network);
				} else if (result != null) {
					if (result.getCode() != 0 && !TextUtils.isEmpty(result.getMessage())) {
						exception = result.getMessage();
					} else if (result.getCode() != 0) {
						exception = getResources().getString(R.string.data_error);
					}
				}
			} catch (final HttpRequestException e) {
				if (e.noNetwordException()) {
					exception = getResources().getString(R.string.no_network);
				} else if (e.isTimeOutException()) {
					exception = getResources().getString(R.string.connect_timeout);
				} else {
					exception = getResources().getString(R.string.no_respone);
				}
				e.printStackTrace();
			} catch (final Exception e) {
				exception = getResources().getString(R.string.data_error);
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(ResponseBean result) {
			super.onPostExecute(result);
			dismissLoadingprogress();
			if (exception != null) {
				showLongText(exception);
			} else {
				// On success the adapter is told which notice changed: the empty string after
				// mark-all, the tapped id otherwise.
				if (isAll) {
					showLongText("全部设为已读");
					notificationAdapter.setItemSelect("");
				} else {
					notificationAdapter.setItemSelect(id);
				}
			}
		}
	}

}
