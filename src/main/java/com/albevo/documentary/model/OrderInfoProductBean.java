/*
 * Holds one product line of a tracking's detail for display, with getters only and no logic.
 */
package com.albevo.documentary.model;

import java.io.Serializable;

/**
 * A product line of a tracking's detail.
 */
public class OrderInfoProductBean implements Serializable {
    private int id;
    private String name;
    private String custom_field_group_name;
    /**
     * The count and amount fields are text, not numbers, so any sum or comparison must parse them
     * first, and an empty or malformed value has to be handled there.
     */
    private String minimum_count;
    private String price;
    private String quantity;
    private String total_price;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCustom_field_group_name() {
        return custom_field_group_name;
    }

    public String getMinimum_count() {
        return minimum_count;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getTotal_price() {
        return total_price;
    }
}
