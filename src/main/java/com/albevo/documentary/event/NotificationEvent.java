/*
 * Pairs a string isAllRead value with an isRefresh flag; both are settable, and the empty
 * constructor leaves them null and false.
 */
package com.albevo.documentary.event;

public class NotificationEvent {
    private String isAllRead;
    private boolean isRefresh;

    public NotificationEvent() {
    }

    public NotificationEvent(String isAllRead, boolean isRefresh) {
        this.isAllRead = isAllRead;
        this.isRefresh = isRefresh;
    }

    /**
     * Returned unparsed; no validation happens here.
     */
    public String getIsAllRead() {
        return isAllRead;
    }

    public void setIsAllRead(String isAllRead) {
        this.isAllRead = isAllRead;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
