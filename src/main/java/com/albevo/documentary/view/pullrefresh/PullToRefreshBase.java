package com.albevo.documentary.view.pullrefresh;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.albevo.documentary.R;

/**
 * 下拉刷新、上拉加载的基类。
 * <p>
 * A vertical LinearLayout holding a header loading layout, the refreshable view (inside a
 * FrameLayout that can also hold an empty view) and a footer loading layout. Header and footer sit
 * outside the visible area (negative padding) and are revealed by scrolling this layout. Pulling
 * down past the header height and releasing calls {@link OnRefreshListener#onPullDownToRefresh};
 * pulling up (when pull-load is enabled) calls {@link OnRefreshListener#onPullUpToRefresh}. Each
 * refresh is ended by {@link #onPullDownRefreshComplete()} / {@link #onPullUpRefreshComplete()}.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * 刷新回调
     */
    public interface OnRefreshListener<V extends View> {
        /**
         * @param isAutoRefresh true when started by {@link #doPullRefreshing}, false when the user
         *                      pulled the header
         */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView, boolean isAutoRefresh);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * State of the header (pull down) or of a footer (pull up / scroll load).
     */
    enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, NO_MORE_DATA
    }

    /**
     * The finger distance is divided by this, so the header follows with some resistance.
     */
    private static final float OFFSET_RADIO = 2.5f;
    /**
     * Milliseconds.
     */
    private static final int SCROLL_DURATION = 200;

    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final FrameLayout mRefreshableViewWrapper;
    private final T mRefreshableView;
    /**
     * Height of both header and footer, and also the pull distance past which releasing starts a
     * refresh or load.
     */
    private final int mLoadingHeight;
    private final int mTouchSlop;
    private View mEmptyView;
    private OnRefreshListener<T> mRefreshListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    /**
     * Only stored here; subclasses read it through isScrollLoadEnabled.
     */
    private boolean mScrollLoadEnabled = false;
    private State mPullDownState = State.RESET;
    private State mPullUpState = State.RESET;
    private float mLastMotionY;
    /**
     * True once the current gesture has been taken for pulling. It is shared by
     * onInterceptTouchEvent and onTouchEvent and cleared when the gesture ends.
     */
    private boolean mIsHandledTouchEvent;
    private SmoothScrollRunnable mSmoothScrollRunnable;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingHeight = dp(context, 60);

        mHeaderLayout = new LoadingLayout(context, true);
        mFooterLayout = new LoadingLayout(context, false);
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight));
        // Height 0 with weight 1 gives the wrapper all the height the header and footer leave.
        addView(mRefreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight));
        // Header and footer are laid out just outside the visible area.
        setPadding(getPaddingLeft(), -mLoadingHeight, getPaddingRight(), -mLoadingHeight);
    }

    /**
     * Creates the view that scrolls its content (ListView, ScrollView...). Called from the
     * constructor, so it must not use fields of the subclass.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * @return true when the refreshable view shows its first row, so a pull down reveals the header
     */
    protected abstract boolean isReadyForPullDown();

    /**
     * @return true when the refreshable view shows its last row
     */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        mPullRefreshEnabled = pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        mPullLoadEnabled = pullLoadEnabled;
    }

    /**
     * Loads the next page automatically when the view is scrolled to its end (only list views
     * support it).
     */
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        mScrollLoadEnabled = scrollLoadEnabled;
    }

    public boolean isScrollLoadEnabled() {
        return mScrollLoadEnabled;
    }

    public boolean isPullRefreshing() {
        return mPullDownState == State.REFRESHING;
    }

    public boolean isPullLoading() {
        return mPullUpState == State.REFRESHING;
    }

    /**
     * Shows the given text (e.g. the last refresh time) under the header hint.
     */
    public void setLastUpdatedLabel(CharSequence label) {
        mHeaderLayout.setLastUpdatedLabel(label);
    }

    /**
     * Puts a view over the refreshable view, hidden until the caller shows it; a previous one is
     * replaced.
     */
    public void setEmptyView(View emptyView) {
        if (mEmptyView != null) {
            mRefreshableViewWrapper.removeView(mEmptyView);
        }
        mEmptyView = emptyView;
        if (emptyView != null) {
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            emptyView.setVisibility(GONE);
            mRefreshableViewWrapper.addView(emptyView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Starts a pull-down refresh from code after delayMillis: the header is shown (if pull refresh
     * is enabled) and the listener is called with isAutoRefresh = true, even when pull refresh is
     * disabled (screens use it for their first load).
     */
    public void doPullRefreshing(final boolean smoothScroll, final long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPullRefreshEnabled) {
                    // -mLoadingHeight shows the whole header. With smoothScroll false the duration
                    // is 0, so it jumps in one step.
                    smoothScrollTo(-mLoadingHeight, smoothScroll ? SCROLL_DURATION : 0);
                }
                startRefreshing(true);
            }
        }, delayMillis);
    }

    /**
     * Ends the pull-down refresh (true) or the pull-up load (false).
     */
    public void doComplete(boolean isPullDown) {
        if (isPullDown) {
            onPullDownRefreshComplete();
        } else {
            onPullUpRefreshComplete();
        }
    }

    /**
     * 下拉刷新完成：hides the header again.
     */
    public void onPullDownRefreshComplete() {
        // Does nothing unless a refresh is running, so repeated calls are ignored.
        if (isPullRefreshing()) {
            mPullDownState = State.RESET;
            mHeaderLayout.setState(State.RESET);
            smoothScrollTo(0, SCROLL_DURATION);
        }
    }

    /**
     * 上拉加载完成：hides the footer again.
     */
    public void onPullUpRefreshComplete() {
        if (isPullLoading()) {
            mPullUpState = State.RESET;
            mFooterLayout.setState(State.RESET);
            smoothScrollTo(0, SCROLL_DURATION);
        }
    }

    /**
     * A refresh started from code is passed on even while one runs (e.g. after a filter change);
     * a second pull by the user is not.
     */
    private void startRefreshing(boolean isAutoRefresh) {
        if (isPullRefreshing() && !isAutoRefresh) {
            return;
        }
        mPullDownState = State.REFRESHING;
        mHeaderLayout.setState(State.REFRESHING);
        if (mRefreshListener != null) {
            mRefreshListener.onPullDownToRefresh(this, isAutoRefresh);
        }
    }

    /**
     * Starts a pull-up load and calls the listener; ignored while a refresh or load is running.
     */
    protected void startLoading() {
        if (isPullLoading() || isPullRefreshing()) {
            return;
        }
        mPullUpState = State.REFRESHING;
        mFooterLayout.setState(State.REFRESHING);
        if (mRefreshListener != null) {
            mRefreshListener.onPullUpToRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With both pulls disabled, every touch goes to the refreshable view.
        if (!mPullRefreshEnabled && !mPullLoadEnabled) {
            return false;
        }
        int action = event.getActionMasked();
        // The gesture ends here, and clearing the flag makes the next gesture start undecided.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mIsHandledTouchEvent = false;
            return false;
        }
        // Once a drag is taken, every further event of that gesture is routed to onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && mIsHandledTouchEvent) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            mLastMotionY = event.getY();
            mIsHandledTouchEvent = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            float deltaY = event.getY() - mLastMotionY;
            // Moves within the touch slop decide nothing, so taps stay with the child. Until the
            // slop is passed, mLastMotionY stays at the down point, so the slop is measured from
            // there.
            if (Math.abs(deltaY) > mTouchSlop) {
                mLastMotionY = event.getY();
                if (mPullRefreshEnabled && isReadyForPullDown()) {
                    // Takes the drag when pulling down at the top, or when the header is already
                    // partly out (scrollY < 0), so it can be pushed back either way.
                    mIsHandledTouchEvent = getScrollY() < 0 || deltaY > 0;
                } else if (mPullLoadEnabled && isReadyForPullUp()) {
                    // Mirror of the header case for the footer (scrollY > 0 means the footer is
                    // partly out).
                    mIsHandledTouchEvent = getScrollY() > 0 || deltaY < 0;
                }
            }
        }
        return mIsHandledTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = event.getY();
                mIsHandledTouchEvent = false;
                // Claims the down only when some pull is possible, so the following moves arrive
                // here.
                return mPullRefreshEnabled || mPullLoadEnabled;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - mLastMotionY;
                mLastMotionY = event.getY();
                // The scrollY checks keep a header pull from starting while the footer is out, and
                // the reverse.
                if (mPullRefreshEnabled && isReadyForPullDown() && getScrollY() <= 0) {
                    // With OFFSET_RADIO 2.5, a 100 px finger move moves the header 40 px.
                    pullHeaderLayout(deltaY / OFFSET_RADIO);
                    mIsHandledTouchEvent = true;
                    return true;
                } else if (mPullLoadEnabled && isReadyForPullUp() && getScrollY() >= 0) {
                    pullFooterLayout(deltaY / OFFSET_RADIO);
                    mIsHandledTouchEvent = true;
                    return true;
                }
                mIsHandledTouchEvent = false;
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only gestures this view took are finished here.
                if (!mIsHandledTouchEvent) {
                    return false;
                }
                mIsHandledTouchEvent = false;
                if (getScrollY() < 0) {
                    // startRefreshing must run before resetHeaderLayout, which keeps the header
                    // open only while refreshing.
                    if (mPullDownState == State.RELEASE_TO_REFRESH) {
                        startRefreshing(false);
                    }
                    resetHeaderLayout();
                } else if (getScrollY() > 0) {
                    // startLoading is ignored while a refresh runs, and resetFooterLayout then
                    // hides the footer again.
                    if (mPullUpState == State.RELEASE_TO_REFRESH) {
                        startLoading();
                    }
                    resetFooterLayout();
                }
                return true;
            default:
                return false;
        }
    }

    private void pullHeaderLayout(float delta) {
        int oldScrollY = getScrollY();
        // Pushing the header up past 0 would reveal the footer, so the scroll is clamped at 0.
        // E.g. scrollY -10 and delta -20 give -10 + 20 = 10 >= 0, so the scroll goes to 0.
        if (delta < 0 && oldScrollY - delta >= 0) {
            scrollTo(0, 0);
            return;
        }
        // A finger moving down (delta > 0) scrolls negative and reveals the header. The int cast
        // truncates, so moves under 1 px are lost.
        scrollBy(0, -(int) delta);
        // During a refresh the header keeps REFRESHING. Otherwise a pull past mLoadingHeight means
        // releasing will refresh.
        if (!isPullRefreshing()) {
            mPullDownState = Math.abs(getScrollY()) > mLoadingHeight
                    ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
            mHeaderLayout.setState(mPullDownState);
        }
    }

    private void pullFooterLayout(float delta) {
        int oldScrollY = getScrollY();
        // Mirror of the header clamp: pulling the footer down past 0 stops at 0 instead of
        // revealing the header.
        if (delta > 0 && oldScrollY - delta <= 0) {
            scrollTo(0, 0);
            return;
        }
        scrollBy(0, -(int) delta);
        if (!isPullLoading()) {
            mPullUpState = getScrollY() > mLoadingHeight
                    ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
            mFooterLayout.setState(mPullUpState);
        }
    }

    /**
     * While refreshing the header stays fully visible unless the user pushed it back up; otherwise
     * it is hidden again.
     */
    private void resetHeaderLayout() {
        if (isPullRefreshing() && Math.abs(getScrollY()) >= mLoadingHeight) {
            smoothScrollTo(-mLoadingHeight, SCROLL_DURATION);
            return;
        }
        if (!isPullRefreshing()) {
            mPullDownState = State.RESET;
            mHeaderLayout.setState(State.RESET);
        }
        smoothScrollTo(0, SCROLL_DURATION);
    }

    private void resetFooterLayout() {
        // While loading and pulled at least the footer height, the footer snaps to fully shown.
        // Otherwise it scrolls back to 0.
        if (isPullLoading() && getScrollY() >= mLoadingHeight) {
            smoothScrollTo(mLoadingHeight, SCROLL_DURATION);
            return;
        }
        if (!isPullLoading()) {
            mPullUpState = State.RESET;
            mFooterLayout.setState(State.RESET);
        }
        smoothScrollTo(0, SCROLL_DURATION);
    }

    private void smoothScrollTo(int newScrollY, long duration) {
        // Only one animation runs at a time, so a new target stops the old one first.
        if (mSmoothScrollRunnable != null) {
            mSmoothScrollRunnable.stop();
        }
        // Already at the target: nothing is posted, and the stopped animation stays stopped.
        if (getScrollY() == newScrollY) {
            return;
        }
        mSmoothScrollRunnable = new SmoothScrollRunnable(getScrollY(), newScrollY, duration);
        post(mSmoothScrollRunnable);
    }

    static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Scrolls this layout from one offset to another over the given duration, one frame at a
     * time.
     */
    private final class SmoothScrollRunnable implements Runnable {
        private final Interpolator mInterpolator = new DecelerateInterpolator();
        private final int mFrom;
        private final int mTo;
        private final long mDuration;
        /**
         * Stays -1 until the first frame, so the duration counts from when the runnable first
         * runs, not from its creation.
         */
        private long mStartTime = -1;
        private boolean mRunning = true;

        SmoothScrollRunnable(int from, int to, long duration) {
            mFrom = from;
            mTo = to;
            mDuration = duration;
        }

        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            // A zero duration jumps straight to the target.
            if (mDuration <= 0) {
                scrollTo(0, mTo);
                return;
            }
            long now = SystemClock.uptimeMillis();
            if (mStartTime == -1) {
                mStartTime = now;
            }
            // E.g. 100 ms into a 200 ms scroll from 0 to -150 gives fraction 0.5. The decelerate
            // curve turns that into 0.75, so scrollY = round(-112.5) = -112.
            float fraction = Math.min(1f, (now - mStartTime) / (float) mDuration);
            scrollTo(0, mFrom + Math.round((mTo - mFrom) * mInterpolator.getInterpolation(fraction)));
            if (fraction < 1f) {
                // Reposts about once per 16 ms frame and stops at fraction 1, so the last frame
                // lands exactly on mTo.
                postDelayed(this, 16);
            }
        }

        void stop() {
            mRunning = false;
            // removeCallbacks drops a queued frame, while mRunning stops one that has already been
            // dequeued.
            removeCallbacks(this);
        }
    }

    /**
     * Header or footer row: an arrow, a progress wheel while loading, the hint text and, for the
     * header, the last-updated label.
     */
    static class LoadingLayout extends LinearLayout {
        private final boolean mIsHeader;
        private final ImageView mArrowView;
        private final ProgressBar mProgressBar;
        private final TextView mHintView;
        private final TextView mTimeView;

        LoadingLayout(Context context, boolean isHeader) {
            super(context);
            mIsHeader = isHeader;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            setBackgroundColor(getResources().getColor(R.color.refresh_view_bg));

            int iconSize = dp(context, 20);
            mArrowView = new ImageView(context);
            mArrowView.setImageResource(isHeader ? R.mipmap.arrow_down1 : R.mipmap.arrow_up1);
            addView(mArrowView, new LayoutParams(iconSize, iconSize));
            mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            mProgressBar.setVisibility(GONE);
            addView(mProgressBar, new LayoutParams(iconSize, iconSize));

            LinearLayout textLayout = new LinearLayout(context);
            textLayout.setOrientation(VERTICAL);
            textLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            mHintView = new TextView(context);
            mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mHintView.setTextColor(getResources().getColor(R.color.text_gray1));
            textLayout.addView(mHintView);
            mTimeView = new TextView(context);
            mTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mTimeView.setTextColor(getResources().getColor(R.color.text_gray));
            mTimeView.setVisibility(GONE);
            textLayout.addView(mTimeView);
            LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.leftMargin = dp(context, 10);
            addView(textLayout, textParams);
            // Sets the initial hint text and arrow before the layout is first shown.
            setState(State.RESET);
        }

        void setLastUpdatedLabel(CharSequence label) {
            mTimeView.setText(label);
            // A null or empty label hides the time row.
            mTimeView.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
        }

        void setState(State state) {
            mProgressBar.setVisibility(state == State.REFRESHING ? VISIBLE : GONE);
            // The arrow is hidden while loading and when no data is left.
            mArrowView.setVisibility(state == State.REFRESHING || state == State.NO_MORE_DATA ? GONE : VISIBLE);
            switch (state) {
                case RELEASE_TO_REFRESH:
                    // Rotation is reset only in the default branch, so REFRESHING and NO_MORE_DATA
                    // keep the last rotation of the hidden arrow.
                    mArrowView.setRotation(180f);
                    mHintView.setText(mIsHeader ? R.string.pull_to_refresh_header_hint_ready
                            : R.string.pull_to_refresh_footer_hint_ready);
                    break;
                case REFRESHING:
                    mHintView.setText(R.string.pull_to_refresh_hint_loading);
                    break;
                case NO_MORE_DATA:
                    mHintView.setText(R.string.pull_to_refresh_no_more_data);
                    break;
                default:
                    mArrowView.setRotation(0f);
                    mHintView.setText(mIsHeader ? R.string.pull_to_refresh_header_hint_normal
                            : R.string.pull_to_refresh_footer_hint_normal);
                    break;
            }
        }
    }
}
