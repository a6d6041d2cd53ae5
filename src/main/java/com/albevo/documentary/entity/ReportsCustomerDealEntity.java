/*
 * Lists customer deal entries for the previous month and for the current month.
 */
package com.albevo.documentary.entity;

import java.util.List;

public class ReportsCustomerDealEntity {

    public List<ReportsCustomerDealMonthEntity> preceding_month;//上月
    public List<ReportsCustomerDealMonthEntity> present_month;//本月
}
