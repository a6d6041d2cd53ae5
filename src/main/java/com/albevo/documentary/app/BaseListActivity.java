/*
 * Holds paging state for list screens, starting at page 1 with 15 items per page, plus
 * pull-to-refresh state codes and a delay value.
 */
package com.albevo.documentary.app;

/**
 * 列表基础Activity
 *
 */
public abstract class BaseListActivity extends BaseActivity {
    /**
     * 页
     */
    protected int mPage = 1;

    /**
     * 每页数据
     */
    protected int mPageCount = 15;

    /**
     * 是否还有数据
     */
    protected boolean mIsMore = false;

    protected static final int PULL_DOWN_TO_REFRESH = 0;
    protected static final int PULL_UP_TO_REFRESH = 1;
    protected static final int PULL_TO_REFRESH_COMPLETE = 2;
    protected static final int DELAY_MILLIS = 50;

}
