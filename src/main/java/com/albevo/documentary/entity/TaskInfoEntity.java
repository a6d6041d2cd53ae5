/*
 * A compact task row, as grouped by a task category, carrying its type, status, date, number and
 * customer, plus the tracking gid and task status id.
 */
package com.albevo.documentary.entity;

public class TaskInfoEntity {

    public String task_type;// once /goal /timed /no_time
    public String cateName;
    public String progress_task_name;
    public String date;
    public String number_name;
    public String number;
    public String status;
    public String popedom;
    public String customer_name;
    public String progress_task_id;
    public String gid;//tracking Id
    public String task_status_id;//任务状态Id
    public String special;
    public String urgent_type;
}
