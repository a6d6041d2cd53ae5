package com.albevo.documentary.model;

import java.io.Serializable;

/**
 * A member a task may be assigned to.
 */
public class GainMembersBean implements Serializable {
    private int member_id;
    private String name;

    public int getMember_id() {
        return member_id;
    }

    public String getName() {
        return name;
    }
}
