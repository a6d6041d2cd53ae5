/*
 * Response wrapper for a single tracking summary, reusing the list item type
 * OrderListTrackingsBean.
 */
package com.albevo.documentary.model;

public class OrderTrackingsBean extends ResponseBean {

    private OrderListTrackingsBean tracking;

    public OrderListTrackingsBean getTracking() {
        return tracking;
    }

    public void setTracking(OrderListTrackingsBean tracking) {
        this.tracking = tracking;
    }
}
