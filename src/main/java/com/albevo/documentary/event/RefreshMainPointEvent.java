/*
 * Carries a single public isRefresh flag set by the constructor.
 */
package com.albevo.documentary.event;

public class RefreshMainPointEvent {
    public boolean isRefresh;

    public RefreshMainPointEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
