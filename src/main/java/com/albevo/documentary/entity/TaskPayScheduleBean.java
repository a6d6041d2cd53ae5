/*
 * One payment schedule line: an id, a time label, a member, and an amount with its display format.
 */
package com.albevo.documentary.entity;

/**
 * 描述：任务付款计划
 */
public class TaskPayScheduleBean {
    public String id;
    public String time_label;
    public String member;
    public String amount; // 收款金额
    public String amount_format;
}
