/*
 * Holds one public isRefresh flag that the constructor sets.
 */
package com.albevo.documentary.event;

public class TaskProduceRecordEvent {

    public boolean isRefresh;

    public TaskProduceRecordEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
