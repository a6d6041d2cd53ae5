/*
 * Callback for ObservableScrollView scroll changes, passing new x, y and previous oldX, oldY
 * offsets.
 */
package com.albevo.documentary.subscribers;

import com.albevo.documentary.view.ObservableScrollView;

/**
 * 滚动监听
 */
public interface ScrollViewListener {

	void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX,
			int oldY);

}
