/*
 * Wraps one isFresh flag, set by the constructor and changeable afterward through setIsFresh.
 */
package com.albevo.documentary.event;

public class RightChangeEvent {
    private boolean isFresh;

    public RightChangeEvent(boolean isFresh) {
        this.isFresh = isFresh;
    }

    public boolean isFresh() {
        return isFresh;
    }

    public void setIsFresh(boolean isFresh) {
        this.isFresh = isFresh;
    }
}
