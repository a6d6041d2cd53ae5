/*
 * Describes one task in full: its ids, type, status, assignee and approver, dates, redo count,
 * freeze time and order, sample and price links. Most state, including the is_* flags, is held as
 * strings, while the four permission fields at the end are booleans. operation_tips holds
 * TaskOperation entries. The class is serializable, so the GainMembersEntity fields must also be
 * serializable for a whole TaskEntity to serialize.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TaskEntity implements Serializable {

    public String progress_task_id;
    public String task_name;
    public String task_id;//进行中任务 ID
    public String task_type;//拓single/timed 定时、一次性、无期限
    public String status;//@备注内容
    public String trackable_id;
    public String trackable_type;
    public String taskable_id;
    public String taskable_type;//	@任务关联类型
    public String approver_id;//审批人 id
    public String task_status_id;

    public String note;
    public String name;//跟进进度名称
    public String taskable_no;
    public String assignee_name;
    public String assignee_user_id;
    public String created_at;
    public String due_at;
    public String completed_at;
    public String is_operate;
    public String retry_count;//重做次数
    public String time_label;
    public String time_title;
    /**
     * These is_* flags are strings, not booleans, so any test has to compare their text.
     */
    public String is_completed;
    public String is_archived;
    public String is_completing;
    public String is_aborted;
    public GainMembersEntity approver;
    public GainMembersEntity assignee;
    public String approver_name;
    public String assignee_id;
    public String price_count;
    public String self_freeze;//冻结时间
    public String to_order;
    public String to_order_text;
    public String to_sample;
    public String to_price;
    public String to_order_status;


    public ArrayList<TaskOperation> operation_tips;
    /**
     * 权限控制
     */

    /**
     * 是否可以设置时间
     */
    public boolean can_set_due_at;
    /**
     * 是否可以修改备注
     */
    public boolean can_edit_note;
    /**
     * 是否能编辑
     */
    public boolean member_can_edit;
    /**
     * 是否能指派
     */
    public boolean member_can_assignee;

}
