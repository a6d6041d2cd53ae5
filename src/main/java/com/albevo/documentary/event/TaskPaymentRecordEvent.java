/*
 * Holds a single public isRefresh flag taken from the constructor.
 */
package com.albevo.documentary.event;

public class TaskPaymentRecordEvent {

    public boolean isRefresh;

    public TaskPaymentRecordEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
