/*
 * Groups order activities under one date string. The list is kept by the reference passed in, and
 * Java serialization of this object also needs every element to be serializable.
 */
package com.albevo.documentary.model;

import java.io.Serializable;
import java.util.List;

public class OrderActivitiesBean implements Serializable{
    private String date;
    private List<OrderActivitiesDataBean> date_activities;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<OrderActivitiesDataBean> getDate_activities() {
        return date_activities;
    }

    public void setDate_activities(List<OrderActivitiesDataBean> date_activities) {
        this.date_activities = date_activities;
    }
}
