/*
 * Holds precision settings as ints for counts, money and quoted costs.
 */
package com.albevo.documentary.entity;

/**
 * 描述：系统内精度信息
 */
public class PrecisionEntity {

    public String precision_id;
    public int count_set;//数字精度
    public int money_set;//货币精度
    public int cost_set;//报价精度

}
