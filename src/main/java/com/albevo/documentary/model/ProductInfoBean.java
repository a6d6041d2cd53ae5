/*
 * Holds one product entry tied to a tracking. It names the entry's custom field group and lists
 * that group's field values. The int ids read as 0 when never set, while the strings and the field
 * list read as null. Values are stored as given, and Java serialization needs each list element to
 * be serializable.
 */
package com.albevo.documentary.model;

import java.io.Serializable;
import java.util.List;

public class ProductInfoBean implements Serializable{
    private int id;
    private int tracking_id;
    private int productable_id;
    private String productable_type;
    private int custom_field_group_id;
    private String custom_field_group_name;
    /**
     * Kept by reference, so changes the caller makes to the list after setting it show here too.
     */
    private List<ProductInfoFieldsBean> custom_fields;

    /**
     * The tracking_id accessors come before the id accessors, out of field order; this has no
     * effect on behaviour.
     */
    public int getTracking_id() {
        return tracking_id;
    }

    public void setTracking_id(int tracking_id) {
        this.tracking_id = tracking_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProductable_id() {
        return productable_id;
    }

    public void setProductable_id(int productable_id) {
        this.productable_id = productable_id;
    }

    public String getProductable_type() {
        return productable_type;
    }

    public void setProductable_type(String productable_type) {
        this.productable_type = productable_type;
    }

    public int getCustom_field_group_id() {
        return custom_field_group_id;
    }

    public void setCustom_field_group_id(int custom_field_group_id) {
        this.custom_field_group_id = custom_field_group_id;
    }

    public String getCustom_field_group_name() {
        return custom_field_group_name;
    }

    public void setCustom_field_group_name(String custom_field_group_name) {
        this.custom_field_group_name = custom_field_group_name;
    }

    public List<ProductInfoFieldsBean> getCustom_fields() {
        return custom_fields;
    }

    public void setCustom_fields(List<ProductInfoFieldsBean> custom_fields) {
        this.custom_fields = custom_fields;
    }
}
