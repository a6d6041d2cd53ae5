/*
 * Carries one public isRefresh flag, which the constructor assigns.
 */
package com.albevo.documentary.event;

public class TaskPaymentEvent {
    public boolean isRefresh;

    public TaskPaymentEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
