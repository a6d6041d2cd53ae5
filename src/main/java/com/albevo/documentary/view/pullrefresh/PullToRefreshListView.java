/*
 * Wraps a ListView so it can be pulled down or up to refresh, and can optionally load more rows
 * when scrolled to the end. The isReadyFor methods tell the base class whether a pull may start,
 * judging from the list's scroll position. Scroll loading goes from onScrollStateChanged to
 * startLoading, which sets the footer row to REFRESHING. It then goes from onPullUpRefreshComplete
 * back to RESET or NO_MORE_DATA, according to mHasMoreData. setHasMoreData may be called before or
 * after the load completes: while a pull load runs it only records the flag, and completion
 * applies it.
 */
package com.albevo.documentary.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可下拉刷新的ListView。
 * <p>
 * Besides pull down / pull up it supports scroll loading: with {@link #setScrollLoadEnabled}
 * a loading row is added as the list's last footer, and reaching it while more data exists calls
 * {@link OnRefreshListener#onPullUpToRefresh}.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    private final ListView mListView;
    private final LoadingLayout mLoadMoreFooter;
    /**
     * Guards against adding the footer twice, which would show the loading row twice, or removing
     * one that is not there.
     */
    private boolean mLoadMoreFooterAdded;
    /**
     * Starts true, so scroll loading works until a caller reports that the data has run out.
     */
    private boolean mHasMoreData = true;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = getRefreshableView();
        // The list's only scroll listener. Replacing it through getRefreshableView() would stop
        // scroll loading.
        mListView.setOnScrollListener(this);
        // Built up front even if scroll loading is never enabled, because the state setters below
        // touch it unconditionally.
        mLoadMoreFooter = new LoadingLayout(context, false);
        mLoadMoreFooter.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, dp(context, 50)));
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // Not given attrs: the XML id belongs to this container, not to the inner list.
        return new ListView(context);
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    public void setSelection(int position) {
        mListView.setSelection(position);
    }

    /**
     * Rows draw their own dividing lines, so the list draws none.
     */
    public void setDriverLine() {
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
    }

    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        super.setScrollLoadEnabled(scrollLoadEnabled);
        if (scrollLoadEnabled && !mLoadMoreFooterAdded) {
            // The footer is added as non-selectable, so it is not treated as a clickable list
            // item.
            mListView.addFooterView(mLoadMoreFooter, null, false);
            mLoadMoreFooterAdded = true;
        } else if (!scrollLoadEnabled && mLoadMoreFooterAdded) {
            mListView.removeFooterView(mLoadMoreFooter);
            mLoadMoreFooterAdded = false;
        }
    }

    /**
     * With no more data the scroll-load row says so and no longer starts loading.
     */
    public void setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
        // During a load the footer keeps showing REFRESHING. onPullUpRefreshComplete applies the
        // stored flag afterwards.
        if (!isPullLoading()) {
            mLoadMoreFooter.setState(hasMoreData ? State.RESET : State.NO_MORE_DATA);
        }
    }

    @Override
    protected void startLoading() {
        // Scroll-state callbacks repeat while the list sits at its end. This check keeps a second
        // load, or a load during a pull-down refresh, from starting.
        if (isPullLoading() || isPullRefreshing()) {
            return;
        }
        mLoadMoreFooter.setState(State.REFRESHING);
        super.startLoading();
    }

    @Override
    public void onPullUpRefreshComplete() {
        super.onPullUpRefreshComplete();
        // Runs after the base completes the load, so the footer ends in RESET or NO_MORE_DATA
        // rather than stuck in REFRESHING.
        mLoadMoreFooter.setState(mHasMoreData ? State.RESET : State.NO_MORE_DATA);
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListAdapter adapter = mListView.getAdapter();
        // With no adapter, no items or no laid-out rows, the list counts as being at its top, so
        // an empty list can still be pulled.
        if (adapter == null || adapter.isEmpty() || mListView.getChildCount() == 0) {
            return true;
        }
        // The first row must be visible and not scrolled under the top padding. For example, with
        // paddingTop 0, a first child at top -3 gives false.
        return mListView.getFirstVisiblePosition() == 0
                && mListView.getChildAt(0).getTop() >= mListView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListAdapter adapter = mListView.getAdapter();
        if (adapter == null || adapter.isEmpty() || mListView.getChildCount() == 0) {
            return true;
        }
        // getCount includes header and footer views, so with scroll loading on, the last position
        // is the loading row.
        int lastPosition = mListView.getCount() - 1;
        if (mListView.getLastVisiblePosition() < lastPosition) {
            return false;
        }
        View lastChild = mListView.getChildAt(mListView.getChildCount() - 1);
        // For example, with height 800 and paddingBottom 10, a last child ending at 790 is ready
        // and one ending at 791 is not.
        return lastChild.getBottom() <= mListView.getHeight() - mListView.getPaddingBottom();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when the list is idle or flinging, not during a touch scroll, and the last
        // position (the footer, if added) is visible. Once mHasMoreData is false it never loads.
        if (isScrollLoadEnabled() && mHasMoreData
                && (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)
                && mListView.getLastVisiblePosition() >= mListView.getCount() - 1
                && mListView.getAdapter() != null && !mListView.getAdapter().isEmpty()) {
            startLoading();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
