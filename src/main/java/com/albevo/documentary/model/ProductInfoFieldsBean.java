/*
 * Pairs a custom-field group name with its fields, each a CustomFieldsBean label and value;
 * getters only.
 */
package com.albevo.documentary.model;

import java.util.List;

import java.io.Serializable;

/**
 * A group of a product's custom fields.
 */
public class ProductInfoFieldsBean implements Serializable {
    private String name;
    private List<CustomFieldsBean> value;

    public String getName() {
        return name;
    }

    public List<CustomFieldsBean> getValue() {
        return value;
    }
}
