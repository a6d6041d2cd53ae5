package com.albevo.documentary.common;

import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;

/**
 * Paging state for list screens; requestDatas is expected to read mPage and mPageCount and set
 * mIsMore.
 */
public abstract class BaseListActivity extends BaseActivity {
    protected static final int PULL_DOWN_TO_REFRESH = 0;
    protected static final int PULL_UP_TO_REFRESH = 1;
    protected static final int PULL_TO_REFRESH_COMPLETE = 2;
    protected static final int DELAY_MILLIS = 50;
    /**
     * Pages start at 1, not 0.
     */
    public int mPage = 1;
    protected int mPageCount = 15;
    public boolean mIsMore = false; // 是否有更多页
    private int listRequests;

    /**
     * 请求数据
     */
    public  abstract void requestDatas();

    /**
     * The subscriber of a list request. Its reply is dropped when a later list request has been
     * sent since (a first load, then a filter), so a late reply never shows the earlier filters.
     */
    protected <T> ProgressSubscriber<T> latestListRequest(SubscriberNextErrorListener<T> listener) {
        final int request = ++listRequests;
        return new ProgressSubscriber<T>(listener, this) {
            @Override
            public void onNext(T result) {
                if (request == listRequests) {
                    super.onNext(result);
                }
            }
        };
    }

}
