/*
 * Response holder for one page of tracking summaries plus its paging metadata. Both fields start
 * null, and the list is kept by the reference passed to the setter.
 */
package com.albevo.documentary.model;

import java.util.List;

public class OrderListBean extends ResponseBean {
    private ListPaginateBean paginate_meta;
    private List<OrderListTrackingsBean> trackings;

    public ListPaginateBean getPaginate_meta() {
        return paginate_meta;
    }

    public void setPaginate_meta(ListPaginateBean paginate_meta) {
        this.paginate_meta = paginate_meta;
    }

    public List<OrderListTrackingsBean> getTrackings() {
        return trackings;
    }

    public void setTrackings(List<OrderListTrackingsBean> trackings) {
        this.trackings = trackings;
    }
}
