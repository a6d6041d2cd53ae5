/*
 * Payment summary for a task: planned, completed and uncompleted amounts with *_format display
 * strings, the completed percentage, and the list of schedule lines.
 */
package com.albevo.documentary.entity;

import java.util.ArrayList;

public class TaskPayment {

    public String plan_amount;
    public String completed_amount;
    public String uncompleted_amount;
    public String completed_percent;
    public String plan_amount_format;
    public String completed_amount_format;
    public String uncompleted_amount_format;

    public String plan_id;

    public ArrayList<TaskPayScheduleBean> schedules;
}
