/*
 * Gathers the home report sections (company, customer deal, salesperson, order and task reports)
 * with a value and label pair.
 */
package com.albevo.documentary.entity;

public class ReportsHomeEntity {
    public String value;
    public String label;
    public ReportsCompanyAchievementEntity company_achievement_reports;//公司业绩报表
    public ReportsCustomerDealEntity customer_deal_reports;//客户成交报表
    public ReportsSaleAchievementEntity sale_achievement_reports;//业务员业绩报表
    public ReportsOrderEntity order_reports;//订单统计
    public ReportsTaskEntity task_reports;//我的任务统计
}
