package com.albevo.documentary.event;

import com.albevo.documentary.entity.GainMembersEntity;

/**
 * Carries a member picked in a member list. The type tells the receiver which role was being
 * chosen ("0" head, "1" saler, "2" approver); it is passed through unchanged from the picker.
 */
public class GainMembersEvent {
    private String type;
    private GainMembersEntity bean;

    /**
     * type stays a String such as "1", not a number; pass on the picker's value unchanged.
     */
    public GainMembersEvent(String type, GainMembersEntity bean) {
        this.type = type;
        this.bean = bean;
    }

    public String getType() {
        return type;
    }

    public GainMembersEntity getBean() {
        return bean;
    }
}
