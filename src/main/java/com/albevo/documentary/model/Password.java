package com.albevo.documentary.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A member's gesture password, one row per user id.
 */
@Table(name = "password")
public class Password {
    /**
     * Assigned by the database on insert; with no accessor, rows are found by uid.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;

    /**
     * The owner's user id; lookups of a member's pattern go by this column.
     */
    @Column(name = "uid")
    private String uid;

    /**
     * The pattern as the sequence of its point numbers.
     */
    @Column(name = "password")
    private String password;

    /**
     * Whether the app asks for the pattern at start.
     */
    @Column(name = "open")
    private boolean open;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
