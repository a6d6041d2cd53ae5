package com.albevo.documentary.model;

import java.io.Serializable;

/**
 * One custom field of a product: its label and value.
 */
public class CustomFieldsBean implements Serializable {
    private String label;
    /**
     * Both fields come only from the parsed reply; there are no setters.
     */
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
