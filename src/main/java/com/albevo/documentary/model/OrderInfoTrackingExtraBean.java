package com.albevo.documentary.model;

import java.io.Serializable;

/**
 * An extra charge of a tracking's detail.
 */
public class OrderInfoTrackingExtraBean implements Serializable {
    private String name;
    /**
     * The charge is kept as text, as sent; nothing here parses it.
     */
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
