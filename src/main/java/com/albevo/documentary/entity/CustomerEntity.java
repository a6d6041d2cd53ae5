package com.albevo.documentary.entity;

import java.io.Serializable;

/**
 * 描述： 客户实体
 * Serializable, so it can be posted on EventBus and passed between screens as a whole object.
 */
public class CustomerEntity implements Serializable {

    /**
     * Customer id, sent to the server as customer_id.
     */
    public String id;
    /**
     * Every field is a String, so the whole entity serializes with no extra handling.
     */
    public String name;
    /**
     * Settlement label shown next to the name, e.g. "月结".
     */
    public String settlement;
}
