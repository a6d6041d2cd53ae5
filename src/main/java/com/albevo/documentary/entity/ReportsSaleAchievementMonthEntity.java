/*
 * One salesperson's total amount for a month, with id, name and avatar URL.
 */
package com.albevo.documentary.entity;

public class ReportsSaleAchievementMonthEntity {

    public String member_id;
    public String sale_name;
    public String total_amount;
    public String avatar_url;
    
}
