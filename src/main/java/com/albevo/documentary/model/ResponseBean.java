package com.albevo.documentary.model;

import java.io.Serializable;

/**
 * A reply of the older API layer: the payload fields sit beside code and message, and a code
 * other than 0 is a failure whose message is shown.
 */
public class ResponseBean implements Serializable {
    /**
     * Boxed, so it stays null when never set, and unboxing it then throws.
     */
    private Integer code;
    private String message;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
