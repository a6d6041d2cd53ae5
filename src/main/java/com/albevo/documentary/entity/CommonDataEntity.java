/*
 * Generic paged response with a payload of type T, an add-permission flag and paging info.
 */
package com.albevo.documentary.entity;

/**
 * 描述：通用数据解析实体
 */
public class CommonDataEntity<T> {

    public T object_t;
    // 是否显示添加按钮
    public boolean can_new;

    public PaginateMetaEntity paginate_meta;
}
