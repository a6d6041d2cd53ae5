package com.albevo.documentary.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.albevo.documentary.fragment.BaseListFragment;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;

import java.lang.ref.WeakReference;

/**
 * 刷新Handler for a {@link BaseListFragment} shown in an {@link IRecyclerView}: it gives the view
 * its refresh header and load-more footer, reloads page 1 on refresh, requests the next page on
 * load-more while mIsMore is set, and ends both when the fragment calls {@link #doComplete()}.
 */
public class RecyclerViewFragmentHandler extends Handler {

    /**
     * These codes are private. The fragment reaches 2 only through doComplete().
     */
    private static final int PULL_DOWN_TO_REFRESH = 0;
    private static final int PULL_UP_TO_REFRESH = 1;
    private static final int PULL_TO_REFRESH_COMPLETE = 2;

    private final WeakReference<BaseListFragment> mFragmentRef;
    private final IRecyclerView mRecyclerView;
    private final IRecyclerviewLoadMoreFooterView mFooterView;

    public RecyclerViewFragmentHandler(BaseListFragment fragment, IRecyclerView recyclerView) {
        super(Looper.getMainLooper());
        mFragmentRef = new WeakReference<>(fragment);
        mRecyclerView = recyclerView;
        Context context = recyclerView.getContext();
        // The footer is kept in a field because its status gates load-more and shows the end of
        // the list.
        mFooterView = new IRecyclerviewLoadMoreFooterView(context);
        recyclerView.setRefreshHeaderView(new IRecyclerviewRefreshHeaderView(context));
        recyclerView.setLoadMoreFooterView(mFooterView);
        // Both pull-to-refresh and load-more stay on. The footer status decides what the user sees
        // at the end.
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                sendEmptyMessage(PULL_DOWN_TO_REFRESH);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(View loadMoreView) {
                BaseListFragment listFragment = mFragmentRef.get();
                // mIsMore is checked here, so handleMessage pages without checking it again. The
                // footer turns to LOADING before the message is queued.
                if (mFooterView.canLoadMore() && listFragment != null && listFragment.mIsMore) {
                    mFooterView.setStatus(IRecyclerviewLoadMoreFooterView.Status.LOADING);
                    sendEmptyMessage(PULL_UP_TO_REFRESH);
                }
            }
        });
    }

    /**
     * Called when a request has finished, successfully or not.
     */
    public void doComplete() {
        // Safe to call from any thread, since the work is posted to the main looper.
        sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
    }

    @Override
    public void handleMessage(Message msg) {
        BaseListFragment fragment = mFragmentRef.get();
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        switch (msg.what) {
            case PULL_DOWN_TO_REFRESH:
                fragment.mPage = 1;
                PullListFragmentHandler.reloadDatas(fragment);
                break;
            case PULL_UP_TO_REFRESH:
                // No mIsMore check is needed: onLoadMore sends this message only when mIsMore
                // holds.
                fragment.mPage++;
                PullListFragmentHandler.reloadDatas(fragment);
                break;
            case PULL_TO_REFRESH_COMPLETE:
                // Clears the refresh header whether or not a pull down was running.
                mRecyclerView.setRefreshing(false);
                // "No more" is only worth showing once the user has paged through the list.
                mFooterView.setStatus(!fragment.mIsMore && fragment.mPage > 1
                        ? IRecyclerviewLoadMoreFooterView.Status.THE_END
                        : IRecyclerviewLoadMoreFooterView.Status.GONE);
                break;
            default:
                break;
        }
    }
}
