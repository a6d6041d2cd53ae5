// Stand-in for the IRecyclerView library (com.aspsine:irecyclerview), written for this project;
// not the library maker's code. Only what the app uses.
package com.aspsine.irecyclerview;

/**
 * Implemented by a refresh header view to follow the pull: onStart when a pull (or an automatic
 * refresh) begins, onMove while the header height changes, onRelease when the finger lifts past
 * the threshold, onRefresh while refreshing, onComplete when setRefreshing(false) is called and
 * onReset once the header is hidden again.
 */
public interface RefreshTrigger {

    void onStart(boolean automatic, int headerHeight, int finalHeight);

    void onMove(boolean finished, boolean automatic, int moved);

    void onRefresh();

    void onRelease();

    void onComplete();

    void onReset();
}
