package com.albevo.documentary.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.albevo.documentary.fragment.BaseListFragment;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.lang.ref.WeakReference;

/**
 * Fragment版的列表刷新Handler, the twin of {@link PullListActivityHandler} for a
 * {@link BaseListFragment}: message 0 reloads page 1, message 1 requests the next page while
 * mIsMore is set, message 2 ends the refresh. Before each request hasLoadedOnce is cleared, since
 * the fragments' requestDatas() load nothing once it is set.
 */
public class PullListFragmentHandler extends Handler {

    /**
     * Same values as BaseListFragment.PULL_DOWN_TO_REFRESH / PULL_UP_TO_REFRESH /
     * PULL_TO_REFRESH_COMPLETE.
     */
    private static final int PULL_DOWN_TO_REFRESH = 0;
    private static final int PULL_UP_TO_REFRESH = 1;
    private static final int PULL_TO_REFRESH_COMPLETE = 2;

    private final WeakReference<BaseListFragment> mFragmentRef;
    private final PullToRefreshListView mListView;
    private final EmptyViewForList mEmptyView;

    public PullListFragmentHandler(BaseListFragment fragment, PullToRefreshListView listView) {
        // Main looper and weak reference for the same reasons as PullListActivityHandler.
        super(Looper.getMainLooper());
        mFragmentRef = new WeakReference<>(fragment);
        mListView = listView;
        mEmptyView = PullListActivityHandler.attach(this, listView);
    }

    public void setEmptyViewVisible(int visibility) {
        mEmptyView.setVisibility(visibility);
    }

    public void setEmptyViewContent(String content) {
        mEmptyView.setContent(content);
    }

    @Override
    public void handleMessage(Message msg) {
        BaseListFragment fragment = mFragmentRef.get();
        // A fragment that is no longer added has nowhere to show data, so the message is dropped.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        switch (msg.what) {
            case PULL_DOWN_TO_REFRESH:
                // Pull down always restarts from page 1.
                fragment.mPage = 1;
                reloadDatas(fragment);
                break;
            case PULL_UP_TO_REFRESH:
                // With no more pages, pull up only stops its indicator and sends no request.
                if (fragment.mIsMore) {
                    fragment.mPage++;
                    reloadDatas(fragment);
                } else {
                    mListView.onPullUpRefreshComplete();
                    mListView.setHasMoreData(false);
                }
                break;
            case PULL_TO_REFRESH_COMPLETE:
                // Uses the same finishing steps as the activity lists, so both kinds of list end a
                // refresh alike.
                PullListActivityHandler.finishRefresh(mListView, fragment.mIsMore);
                break;
            default:
                break;
        }
    }

    /**
     * Loads the page in mPage again: the fragments' requestDatas() loads nothing while
     * hasLoadedOnce is set.
     */
    static void reloadDatas(BaseListFragment fragment) {
        // This must be cleared before requestDatas(), or refreshing and paging would load nothing.
        fragment.hasLoadedOnce = false;
        fragment.requestDatas();
    }
}
