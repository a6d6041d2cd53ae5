/*
 * Pairs the company achievement figures for the previous month and the current month.
 */
package com.albevo.documentary.entity;

public class ReportsCompanyAchievementEntity {

    public ReportsCompanyAchievementMonthEntity preceding_month;//上月
    public ReportsCompanyAchievementMonthEntity present_month;//本月
}
