/*
 * Lists salesperson achievement entries for the previous month and for the current month.
 */
package com.albevo.documentary.entity;

import java.util.List;

public class ReportsSaleAchievementEntity {

    public List<ReportsSaleAchievementMonthEntity> preceding_month;//上月
    public List<ReportsSaleAchievementMonthEntity> present_month;//本月

}
