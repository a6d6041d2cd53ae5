// Stand-in for the IRecyclerView library (com.aspsine:irecyclerview), written for this project;
// not the library maker's code. Only what the app uses.
package com.aspsine.irecyclerview;

import android.view.View;

/**
 * Called when the list comes to rest with its last row (and so the load-more footer) in view.
 */
public interface OnLoadMoreListener {
    /**
     * @param loadMoreView the footer view set with setLoadMoreFooterView (null if none)
     */
    void onLoadMore(View loadMoreView);
}
