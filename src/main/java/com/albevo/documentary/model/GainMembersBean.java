package com.albevo.documentary.model;

import com.albevo.documentary.entity.GainMembersEntity;

import java.io.Serializable;

/**
 * A member a task may be assigned to.
 */
public class GainMembersBean implements Serializable {
    private int member_id;
    private String name;

    /**
     * The member picked on the assignment screen; -1 for nobody ("无").
     */
    public GainMembersBean(GainMembersEntity entity) {
        // Example: "12" gives 12, "" gives -1; a non-numeric id throws NumberFormatException and a
        // null one throws NullPointerException.
        this.member_id = entity.member_id.isEmpty() ? -1 : Integer.parseInt(entity.member_id);
        this.name = entity.name;
    }

    public int getMember_id() {
        return member_id;
    }

    public String getName() {
        return name;
    }
}
