/*
 * Groups notifications under one date string. The date is kept as text and the list by the
 * reference passed in. Java serialization of this object also needs each listed element to be
 * serializable.
 */
package com.albevo.documentary.model;

import java.io.Serializable;
import java.util.List;

public class NotificationsBean implements Serializable{
    private String date;
    private List<NotificationsDateBean> date_notifications;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<NotificationsDateBean> getDate_notifications() {
        return date_notifications;
    }

    public void setDate_notifications(List<NotificationsDateBean> date_notifications) {
        this.date_notifications = date_notifications;
    }
}
