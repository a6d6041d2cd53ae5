/*
 * Describes one scheduled payment; its amount and dates stay strings, so callers parse them before
 * any arithmetic or date comparison.
 */
package com.albevo.documentary.entity;

public class PaymentScheduleEntity {

    public String gid;
    public String amount;//应回款金额
    public String order_id;
    public String payment_schedule_id;
    public String date;
    public String popedom;
    public String invoice_schedule_id;//预收账款editable，
    public String created_at;//创建日期
}
