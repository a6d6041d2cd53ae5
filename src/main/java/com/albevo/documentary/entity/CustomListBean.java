/*
 * One page of customers, with the add-customer permission and paging info.
 */
package com.albevo.documentary.entity;

import java.util.ArrayList;

/**
 * 描述： 客户列表数据解析实体
 */
public class CustomListBean {

    // 客户列表
    public ArrayList<CustomerEntity> customers;

    // 是否有新增客户的权限
    public boolean can_new;

    public PaginateMetaEntity paginate_meta;
}
