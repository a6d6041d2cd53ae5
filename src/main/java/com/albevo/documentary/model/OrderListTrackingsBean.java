/*
 * Carries one tracking row of the older lists, with its gid, customer, product text, owner user id
 * and task steps; getters only.
 */
package com.albevo.documentary.model;

import java.util.List;

import java.io.Serializable;

/**
 * A tracking row of the older lists, with its tasks.
 */
public class OrderListTrackingsBean implements Serializable {
    private String gid;
    private String customer_name;
    /**
     * All products come as one string here, not as a list of product beans.
     */
    private String products;
    private String user_id;
    private List<OrderListTasksBean> tasks;

    public String getGid() {
        return gid;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getProducts() {
        return products;
    }

    public String getUser_id() {
        return user_id;
    }

    public List<OrderListTasksBean> getTasks() {
        return tasks;
    }
}
