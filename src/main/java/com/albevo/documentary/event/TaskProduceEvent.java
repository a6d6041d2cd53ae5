/*
 * Carries one public isRefresh flag, assigned by the constructor.
 */
package com.albevo.documentary.event;

public class TaskProduceEvent {
    public boolean isRefresh;

    public TaskProduceEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
