/*
 * Holds one abort reason as an id and display name pair.
 */
package com.albevo.documentary.entity;

/**
 * 描述： 中止原因列表实体
 */
public class AbortReasonEntity {

    public String reason_id;
    public String name;

}
