package com.albevo.documentary.model;

import java.util.List;

/**
 * A page of the notification list, grouped by date.
 */
public class NotificationsListBean extends ResponseBean {
    private ListPaginateBean paginate_meta;
    /**
     * Nothing initialises either field, so one the reply omits stays null, not empty.
     */
    private List<NotificationsBean> notifications;

    public ListPaginateBean getPaginate_meta() {
        return paginate_meta;
    }

    public List<NotificationsBean> getNotifications() {
        return notifications;
    }
}
