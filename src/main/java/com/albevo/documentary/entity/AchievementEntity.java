/*
 * Sales figures for one month or quarter. Every amount and the order count stay as strings, and
 * the chart_ fields are kept apart from the plain totals.
 */
package com.albevo.documentary.entity;

/**
 * 描述：按月或季度的销售业绩：未收金额，总金额，已收金额，预期收入
 */
public class AchievementEntity {

    // 未收金额
    public String uncollected_amount;

    // 总金额
    public String total_amount;

    // 已收金额
    public String received_amount;

    // 预期收入
    public String receivable_amount;

    // 统计只是月份或季度
    public String name;

    // 订单数量
    public String orders_count;

    public String chart_received_amount;

    public String chart_total_amount;
}
