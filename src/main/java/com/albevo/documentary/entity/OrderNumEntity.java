package com.albevo.documentary.entity;

/**
 * 描述：新建文档中 报价单编号
 */
public class OrderNumEntity {

    /**
     * Whether the number is generated automatically, which decides whether value is filled in.
     */
    public boolean is_auto;
    public String number_type;
    public String value;
}
