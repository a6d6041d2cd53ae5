/*
 * Records one production plan entry that links a product to a quantity and a date, all kept as
 * strings, and is serializable.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;

/**
 * 生产计划
 */
public class ProduceScheduleEntity  implements Serializable{

    public String product_id;
    public String gid;
    public String product_name;
    public String quantity;
    public String popedom;
    public String date;
    public String produce_schedule_id;

    public String created_at;
}
