package com.albevo.documentary.model;

import java.io.Serializable;

/**
 * A progress task a follow-up may be filed under.
 */
public class ProgressTasksEntity implements Serializable {
    /**
     * Identifies the task when a follow-up is filed under it.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
