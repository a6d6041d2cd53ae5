/*
 * One month of company achievement figures. Each amount, count or proportion has a matching *_name
 * string that labels it, and all values are strings, so they must be parsed before any arithmetic.
 */
package com.albevo.documentary.entity;

public class ReportsCompanyAchievementMonthEntity {

    public String uncollected_amount_name;
    public String received_amount;
    public String receivable_amount;
    public String name;
    public String uncollected_amount;
    public String total_amount_name;
    public String received_amount_name;
    public String receivable_amount_name;
    public String total_amount;
    public String orders_count;//单数
    public String proportion;//比例
    public String proportion_name;//比例名称
    public String orders_name;//单数名称
}
