/*
 * Adds to BaseFragment three refresh-state codes (0, 1, 2), a delay constant and paging state:
 * mPage from 1, mPageCount 15, mIsMore false.
 */
package com.albevo.documentary.fragment;

public abstract class BaseListFragment extends BaseFragment {
    /**
     * 下拉刷新
     */
    protected static final int PULL_DOWN_TO_REFRESH = 0;
    /**
     * 上拉刷新
     */
    protected static final int PULL_UP_TO_REFRESH = 1;
    /**
     * 刷新完成
     */
    protected static final int PULL_TO_REFRESH_COMPLETE = 2;
    /**
     * 延迟时间
     */
    protected static final int DELAY_MILLIS = 50;

    public int mPage = 1;
    protected int mPageCount = 15;
    public boolean mIsMore = false;
}
