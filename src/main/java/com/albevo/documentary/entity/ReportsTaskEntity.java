/*
 * Task statistics: each count (completed yesterday, due today, delayed) has a *_name field that
 * holds its label.
 */
package com.albevo.documentary.entity;

public class ReportsTaskEntity {

    public String yesterday_completed_tasks_name;
    public String today_expire_tasks_name;
    public String delay_tasks_name;
    public String yesterday_completed_tasks_count;
    public String today_expire_tasks_count;
    public String delay_tasks_count;

}
