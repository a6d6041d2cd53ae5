package com.albevo.documentary.model;

import java.io.Serializable;

/**
 * The reply to an uploaded attachment.
 */
public class AttachmentBean implements Serializable {
    /**
     * No setter; filled only by parsing the reply, so the name must match the reply's key.
     */
    private String id;

    public String getId() {
        return id;
    }
}
