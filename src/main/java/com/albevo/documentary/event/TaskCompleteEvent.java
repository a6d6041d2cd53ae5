/*
 * Carries one public isRefresh flag, assigned once by the constructor.
 */
package com.albevo.documentary.event;

public class TaskCompleteEvent {
    public boolean isRefresh;

    public TaskCompleteEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
