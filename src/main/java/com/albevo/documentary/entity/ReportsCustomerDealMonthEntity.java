/*
 * One customer's deal total, with the customer's id and name.
 */
package com.albevo.documentary.entity;

public class ReportsCustomerDealMonthEntity {
    
    public String customer_name;
    public String total_amount;
    public String customer_id;
}
