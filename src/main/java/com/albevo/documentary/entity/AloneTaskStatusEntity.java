/*
 * Current state of one task: its tracking, invoice, payment and production parts, several
 * permission strings, and references to the linked price, sample and order documents.
 */
package com.albevo.documentary.entity;

/**
 * 描述：任务当前状态实体
 */
public class AloneTaskStatusEntity {
    public TaskEntity task_status;
    public TaskTracking tracking;
    public TaskPayment invoice;
    public TaskPayment payment;
    public TaskProduct produce;
    public String is_edit;
    public String member_popedom;
    public String due_popedom;
    public String popedom;
    public String customer_name;
    public String prompt_message;
    public DDItemBean price;
    public DDItemBean sample;
    public DDItemBean order;
    public String last_price_id;
    public String task_popedom;
    public String user_id;
    public String products;
    public String gid;
}
