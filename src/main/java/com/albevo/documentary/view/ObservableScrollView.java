/*
 * ScrollView that hands each change of scroll offset to one optional listener, along with itself
 * and the new and old positions.
 */
package com.albevo.documentary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.albevo.documentary.subscribers.ScrollViewListener;

/**
 * ScrollView that reports every scroll position change to a {@link ScrollViewListener}.
 */
public class ObservableScrollView extends ScrollView {

    private ScrollViewListener scrollViewListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The ScrollView handles the change first, so the listener sees the already updated state.
        super.onScrollChanged(x, y, oldX, oldY);
        // With no listener set, scrolling works as usual and nothing is reported.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
