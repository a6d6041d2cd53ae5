// Stand-in for the IRecyclerView library (com.aspsine:irecyclerview), written for this project;
// not the library maker's code. Only what the app uses.
package com.aspsine.irecyclerview;

/**
 * Called when the user pulled the refresh header far enough, or setRefreshing(true) was called.
 */
public interface OnRefreshListener {
    void onRefresh();
}
