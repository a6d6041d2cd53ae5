/*
 * Holds two permission strings and the system's precision settings.
 */
package com.albevo.documentary.entity;

/**
 * 描述：系统权限
 */
public class SystemPopedomEntity {
    public String popedom_create;// 行为权限
    public String create_customer_popedom;//创建客户权限
    public PrecisionEntity precision;

}
