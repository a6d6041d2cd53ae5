package com.albevo.documentary.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;

import com.albevo.documentary.R;
import com.albevo.documentary.common.BaseListActivity;
import com.albevo.documentary.view.pullrefresh.PullToRefreshBase;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 列表页的刷新Handler: drives the paging of a {@link BaseListActivity} shown in a
 * {@link PullToRefreshListView}. It registers itself as the list's refresh listener; message 0
 * (pull down) reloads page 1, message 1 (pull up) requests the next page while mIsMore is set, and
 * message 2 (request finished) ends the refresh and updates the "more data" state. It also puts an
 * {@link EmptyViewForList} over the list, shown with {@link #setEmptyViewVisible(int)}.
 */
public class PullListActivityHandler extends Handler {

    /**
     * Same values as BaseListActivity.PULL_DOWN_TO_REFRESH / PULL_UP_TO_REFRESH /
     * PULL_TO_REFRESH_COMPLETE, which screens send as 0, 1 and 2.
     */
    private static final int PULL_DOWN_TO_REFRESH = 0;
    private static final int PULL_UP_TO_REFRESH = 1;
    private static final int PULL_TO_REFRESH_COMPLETE = 2;

    private final WeakReference<BaseListActivity> mActivityRef;
    private final PullToRefreshListView mListView;
    private final EmptyViewForList mEmptyView;

    public PullListActivityHandler(BaseListActivity activity, PullToRefreshListView listView) {
        // Bound to the main looper because handleMessage touches the list view and the activity.
        // Messages sent from any thread are handled on the UI thread.
        super(Looper.getMainLooper());
        // Held weakly so that a message still in the queue does not keep a closed activity alive.
        mActivityRef = new WeakReference<>(activity);
        mListView = listView;
        mEmptyView = attach(this, listView);
    }

    public void setEmptyViewVisible(int visibility) {
        mEmptyView.setVisibility(visibility);
    }

    public void setEmptyViewContent(String content) {
        mEmptyView.setContent(content);
    }

    @Override
    public void handleMessage(Message msg) {
        BaseListActivity activity = mActivityRef.get();
        // Once the activity is collected or finishing, each message is dropped without a request
        // or a view update.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case PULL_DOWN_TO_REFRESH:
                // Pull down always starts again from page 1, whatever page was loaded before.
                activity.mPage = 1;
                activity.requestDatas();
                break;
            case PULL_UP_TO_REFRESH:
                // mIsMore comes from the last response. When there are no more pages, the pull-up
                // indicator stops at once and no request is sent.
                if (activity.mIsMore) {
                    activity.mPage++;
                    activity.requestDatas();
                } else {
                    mListView.onPullUpRefreshComplete();
                    mListView.setHasMoreData(false);
                }
                break;
            case PULL_TO_REFRESH_COMPLETE:
                // The screen sends 2 after each request, whether it succeeded or failed, with
                // mIsMore already updated.
                finishRefresh(mListView, activity.mIsMore);
                break;
            default:
                break;
        }
    }

    /**
     * Puts an empty view over the list and has its pulls sent to the handler as messages 0 (down)
     * and 1 (up).
     */
    static EmptyViewForList attach(final Handler handler, PullToRefreshListView listView) {
        EmptyViewForList emptyView = new EmptyViewForList(listView.getContext());
        listView.setEmptyView(emptyView);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView, boolean isAutoRefresh) {
                handler.sendEmptyMessage(PULL_DOWN_TO_REFRESH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                handler.sendEmptyMessage(PULL_UP_TO_REFRESH);
            }
        });
        return emptyView;
    }

    /**
     * Ends whichever refresh is running, records whether more pages exist and stamps the header
     * with the current time.
     */
    static void finishRefresh(PullToRefreshListView listView, boolean hasMoreData) {
        // Both completes are called because the handler does not record which pull started the
        // request.
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
        listView.setHasMoreData(hasMoreData);
        // Month-day and 24-hour time with no year, formatted in the device locale.
        String time = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date());
        listView.setLastUpdatedLabel(listView.getResources().getString(R.string.pull_to_refresh_last_updated, time));
    }
}
