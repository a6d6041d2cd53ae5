package com.albevo.documentary.model;

import java.io.Serializable;

/**
 * One task step of an order in the order list. Serializable, so it can be handed to the task
 * screens in an Intent.
 */
public class OrderListTasksBean implements Serializable {
    /**
     * No setters; an int the reply omits keeps Java's default 0, which cannot be told apart from a
     * real 0.
     */
    private int id;
    private int task_id;
    private int trackable_id;
    private String name;
    /**
     * Which task screen handles the step, e.g. "task_status", "produce_schedule".
     */
    private String task_type;
    /**
     * "completed", "incomplete", "completing" or "abort".
     */
    private String status;
    private int assignee_id;
    private String assignee_name;
    /**
     * Held as text, unlike assignee_id; compare it with other user ids as strings.
     */
    private String assignee_user_id;
    /**
     * Dates are kept as the server's strings; nothing here parses or checks them.
     */
    private String due_at;
    private String completed_at;

    public int getId() {
        return id;
    }

    public int getTask_id() {
        return task_id;
    }

    public int getTrackable_id() {
        return trackable_id;
    }

    public String getName() {
        return name;
    }

    public String getTask_type() {
        return task_type;
    }

    public String getStatus() {
        return status;
    }

    public int getAssignee_id() {
        return assignee_id;
    }

    public String getAssignee_name() {
        return assignee_name;
    }

    public String getAssignee_user_id() {
        return assignee_user_id;
    }

    public String getDue_at() {
        return due_at;
    }

    public String getCompleted_at() {
        return completed_at;
    }
}
