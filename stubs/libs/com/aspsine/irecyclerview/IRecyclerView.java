// Stand-in for the IRecyclerView library (com.aspsine:irecyclerview), written for this project;
// not the library maker's code. Only what the app uses.
package com.aspsine.irecyclerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * RecyclerView with a pull-down refresh header and a load-more footer.
 * <p>
 * The adapter given to {@link #setIAdapter} is wrapped: position 0 is a container for the refresh
 * header (height 0 until pulled) and, while load-more is enabled, the last position is a container
 * for the load-more footer. Pulling down at the top grows the header; releasing it past the
 * header's own height starts refreshing and calls {@link OnRefreshListener#onRefresh()}. When the
 * list comes to rest at its last row, {@link OnLoadMoreListener#onLoadMore(View)} is
 * called.
 */
public class IRecyclerView extends RecyclerView {

    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SWIPING_TO_REFRESH = 1;
    private static final int STATUS_RELEASE_TO_REFRESH = 2;
    private static final int STATUS_REFRESHING = 3;
    private static final int ANIMATION_DURATION = 300;

    private final FrameLayout mRefreshHeaderContainer;
    private final FrameLayout mLoadMoreFooterContainer;
    private View mRefreshHeaderView;
    private View mLoadMoreFooterView;
    private int mRefreshHeaderHeight;
    private int mStatus = STATUS_DEFAULT;
    private boolean mAutoRefresh;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private WrapperAdapter mWrapperAdapter;
    private ValueAnimator mAnimator;
    private float mLastTouchY;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeaderContainer = new FrameLayout(context);
        mRefreshHeaderContainer.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mLoadMoreFooterContainer = new FrameLayout(context);
        mLoadMoreFooterContainer.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the adapter's rows between the refresh header and the load-more footer.
     */
    public void setIAdapter(Adapter adapter) {
        if (mWrapperAdapter != null) {
            mWrapperAdapter.release();
        }
        mWrapperAdapter = new WrapperAdapter(adapter);
        setAdapter(mWrapperAdapter);
    }

    /**
     * Sets the header shown while pulling; it follows the pull when it implements
     * {@link RefreshTrigger}. Its natural height is the distance needed to start a refresh.
     */
    public void setRefreshHeaderView(View refreshHeaderView) {
        if (mRefreshHeaderView != null) {
            mRefreshHeaderContainer.removeView(mRefreshHeaderView);
        }
        mRefreshHeaderView = refreshHeaderView;
        if (refreshHeaderView == null) {
            return;
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        refreshHeaderView.measure(unspecified, unspecified);
        mRefreshHeaderHeight = refreshHeaderView.getMeasuredHeight();
        if (mRefreshHeaderHeight <= 0) {
            mRefreshHeaderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                    getResources().getDisplayMetrics());
        }
        mRefreshHeaderContainer.addView(refreshHeaderView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mRefreshHeaderHeight, Gravity.BOTTOM));
    }

    public void setLoadMoreFooterView(View loadMoreFooterView) {
        mLoadMoreFooterContainer.removeAllViews();
        mLoadMoreFooterView = loadMoreFooterView;
        if (loadMoreFooterView != null) {
            mLoadMoreFooterContainer.addView(loadMoreFooterView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public View getLoadMoreFooterView() {
        return mLoadMoreFooterView;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        if (mLoadMoreEnabled != enabled) {
            mLoadMoreEnabled = enabled;
            if (mWrapperAdapter != null) {
                mWrapperAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * true shows the header and calls the refresh listener (if refresh is enabled and idle); false
     * ends a running refresh and hides the header.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (mStatus != STATUS_DEFAULT || !mRefreshEnabled) {
                return;
            }
            mAutoRefresh = true;
            RefreshTrigger trigger = getRefreshTrigger();
            if (trigger != null) {
                trigger.onStart(true, mRefreshHeaderHeight, mRefreshHeaderHeight);
            }
            scrollToPosition(0);
            startRefresh();
        } else if (mStatus == STATUS_REFRESHING) {
            mStatus = STATUS_DEFAULT;
            RefreshTrigger trigger = getRefreshTrigger();
            if (trigger != null) {
                trigger.onComplete();
            }
            animateHeaderTo(0, new Runnable() {
                @Override
                public void run() {
                    RefreshTrigger trigger = getRefreshTrigger();
                    if (trigger != null) {
                        trigger.onReset();
                    }
                }
            });
        }
    }

    private void startRefresh() {
        mStatus = STATUS_REFRESHING;
        RefreshTrigger trigger = getRefreshTrigger();
        if (trigger != null) {
            trigger.onRefresh();
        }
        animateHeaderTo(mRefreshHeaderHeight, null);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastTouchY = e.getY();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mRefreshEnabled || mRefreshHeaderView == null || mWrapperAdapter == null
                || mStatus == STATUS_REFRESHING) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = e.getY() - mLastTouchY;
                mLastTouchY = e.getY();
                int height = getHeaderHeight();
                if (!canScrollVertically(-1) && (dy > 0 || height > 0)) {
                    RefreshTrigger trigger = getRefreshTrigger();
                    if (mStatus == STATUS_DEFAULT) {
                        if (mAnimator != null) {
                            mAnimator.cancel();
                        }
                        mAutoRefresh = false;
                        mStatus = STATUS_SWIPING_TO_REFRESH;
                        if (trigger != null) {
                            trigger.onStart(false, mRefreshHeaderHeight, mRefreshHeaderHeight);
                        }
                    }
                    // Half the finger distance, so the header follows with some resistance.
                    int newHeight = Math.max(0, height + (int) (dy / 2));
                    setHeaderHeight(newHeight);
                    if (trigger != null) {
                        trigger.onMove(false, false, newHeight);
                    }
                    if (newHeight == 0) {
                        mStatus = STATUS_DEFAULT;
                        if (trigger != null) {
                            trigger.onReset();
                        }
                        break;
                    }
                    mStatus = newHeight >= mRefreshHeaderHeight
                            ? STATUS_RELEASE_TO_REFRESH : STATUS_SWIPING_TO_REFRESH;
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mStatus == STATUS_RELEASE_TO_REFRESH) {
                    RefreshTrigger trigger = getRefreshTrigger();
                    if (trigger != null) {
                        trigger.onRelease();
                    }
                    startRefresh();
                } else if (mStatus == STATUS_SWIPING_TO_REFRESH) {
                    mStatus = STATUS_DEFAULT;
                    animateHeaderTo(0, new Runnable() {
                        @Override
                        public void run() {
                            RefreshTrigger trigger = getRefreshTrigger();
                            if (trigger != null) {
                                trigger.onReset();
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && mLoadMoreEnabled && mOnLoadMoreListener != null
                && mStatus == STATUS_DEFAULT && isLoadMoreFooterVisible()) {
            mOnLoadMoreListener.onLoadMore(mLoadMoreFooterView);
        }
    }

    private boolean isLoadMoreFooterVisible() {
        if (mWrapperAdapter == null || mWrapperAdapter.mAdapter.getItemCount() == 0
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return false;
        }
        // The footer may have no height while idle, so the last adapter row counts as the end.
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        return last >= mWrapperAdapter.mAdapter.getItemCount();
    }

    private RefreshTrigger getRefreshTrigger() {
        return mRefreshHeaderView instanceof RefreshTrigger ? (RefreshTrigger) mRefreshHeaderView : null;
    }

    private int getHeaderHeight() {
        return mRefreshHeaderContainer.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = mRefreshHeaderContainer.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            mRefreshHeaderContainer.setLayoutParams(params);
        }
    }

    private void animateHeaderTo(int targetHeight, final Runnable endAction) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        int from = getHeaderHeight();
        if (from == targetHeight) {
            if (endAction != null) {
                endAction.run();
            }
            return;
        }
        mAnimator = ValueAnimator.ofInt(from, targetHeight);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (Integer) animation.getAnimatedValue();
                setHeaderHeight(height);
                RefreshTrigger trigger = getRefreshTrigger();
                if (trigger != null) {
                    trigger.onMove(mStatus != STATUS_REFRESHING, mAutoRefresh, height);
                }
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled && endAction != null) {
                    endAction.run();
                }
            }
        });
        mAnimator.start();
    }

    private static View detachFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Puts the header container before and the footer container after the wrapped adapter's rows
     * and forwards its change notifications, shifted by the header row.
     */
    private class WrapperAdapter extends Adapter<ViewHolder> {
        private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
        private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 1;

        final Adapter mAdapter;
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + 1, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        WrapperAdapter(Adapter adapter) {
            mAdapter = adapter;
            mAdapter.registerAdapterDataObserver(mObserver);
        }

        void release() {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }

        @Override
        public int getItemCount() {
            // One header row plus, while load-more is enabled, one footer row. The library's
            // wrapper also holds a container for added header views and one for added footer
            // views, so its adapter rows start one position later than they do in this stub.
            return mAdapter.getItemCount() + (mLoadMoreEnabled ? 2 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position > mAdapter.getItemCount()) {
                return TYPE_LOAD_MORE_FOOTER;
            }
            return mAdapter.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new FixedViewHolder(detachFromParent(mRefreshHeaderContainer));
            }
            if (viewType == TYPE_LOAD_MORE_FOOTER) {
                return new FixedViewHolder(detachFromParent(mLoadMoreFooterContainer));
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > 0 && position <= mAdapter.getItemCount()) {
                mAdapter.onBindViewHolder(holder, position - 1);
            }
        }
    }
}
