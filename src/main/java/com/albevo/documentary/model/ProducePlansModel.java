package com.albevo.documentary.model;

/**
 * One production record of a produce-schedule task: how many of a product were made on a date.
 * The id is the record id used to cancel it.
 */
public class ProducePlansModel {
    /**
     * The record id, sent back when this record is cancelled.
     */
    public String id;
    public String product_name;
    /**
     * The count is kept as text, so it must be parsed before any arithmetic.
     */
    public String count;
    public String time_label;
}
