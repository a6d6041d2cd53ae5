/*
 * Order statistics in which each count field has a *_name partner holding its label; the counts
 * are strings, so they must be parsed before any arithmetic.
 */
package com.albevo.documentary.entity;

public class ReportsOrderEntity {

    public String delay_orders_name;//延期订单名称
    public String today_created_orders_name;//今日创建订单名称
    public String week_delay_orders_name;//未来一周即将延期名称
    public String today_created_orders_count;//今日创建订单数
    public String week_delay_orders_count;//未来一周即将延期
    public String delay_orders_count;//延期未交货订单数
    public String yesterday_created_orders_name;//昨日创建订单名称
    public String yesterday_created_orders_count;//昨日创建订单数
}
