/*
 * Carries the id, file name and url of one attachment on a timeline entry; it has getters only and
 * no logic.
 */
package com.albevo.documentary.model;

import java.io.Serializable;

/**
 * An attachment of a timeline entry.
 */
public class OrderActivitiesAttachmentsBean implements Serializable {
    private String id;
    private String name;
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
