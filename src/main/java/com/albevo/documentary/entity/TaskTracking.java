/*
 * A tracking status given as an int code, with its name and gid.
 */
package com.albevo.documentary.entity;

public class TaskTracking {

    public int status;
    public String status_name;
    public String gid;
}
