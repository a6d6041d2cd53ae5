/*
 * One order row in a report: salesperson name, ids, order number, delivery date and total amount.
 */
package com.albevo.documentary.entity;

public class ReportOrderItemEntity {

    public String saler_name;
    public String order_id;
    public String delivery_date;
    public String total_amount;
    public String order_num;
    public String gid;
}
