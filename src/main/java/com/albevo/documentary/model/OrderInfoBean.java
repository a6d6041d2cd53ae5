/*
 * Response wrapper carrying one tracking detail object, which is null until setTracking is called.
 */
package com.albevo.documentary.model;

public class OrderInfoBean extends ResponseBean{
    private OrderInfoTrackingBean tracking;
    public OrderInfoTrackingBean getTracking() {
        return tracking;
    }
    public void setTracking(OrderInfoTrackingBean tracking) {
        this.tracking = tracking;
    }
}
