package com.albevo.documentary.event;

/**
 * Tells the order lists to reload, for example after a document was created or changed.
 */
public class OrderListEvent {
    private boolean isRefresh;

    /**
     * The reload request travels only as this flag.
     */
    public OrderListEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }
}
