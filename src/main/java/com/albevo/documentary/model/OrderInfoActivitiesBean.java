/*
 * Response holder pairing a page of date-grouped activities with its paging metadata. Both fields
 * start null and are stored by reference exactly as set.
 */
package com.albevo.documentary.model;

import java.util.List;

public class OrderInfoActivitiesBean extends ResponseBean{
    private ListPaginateBean paginate_meta;
    private List<OrderActivitiesBean> activities;

    public ListPaginateBean getPaginate_meta() {
        return paginate_meta;
    }

    public void setPaginate_meta(ListPaginateBean paginate_meta) {
        this.paginate_meta = paginate_meta;
    }

    public List<OrderActivitiesBean> getActivities() {
        return activities;
    }

    public void setActivities(List<OrderActivitiesBean> activities) {
        this.activities = activities;
    }
}
