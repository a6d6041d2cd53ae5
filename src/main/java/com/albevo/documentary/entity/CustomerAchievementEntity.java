package com.albevo.documentary.entity;

/**
 * 描述： 按客户对应的销售业绩
 */
public class CustomerAchievementEntity {
    //客户名称
    public String name;

    //客户id
    public String object_id;

    //未收
    public String uncollected_amount;

    //总金额
    public String total_amount;

    //已收
    public String received_amount;

    //预计收款
    public String receivable_amount;

    //订单数量
    public String orders_count;
}
