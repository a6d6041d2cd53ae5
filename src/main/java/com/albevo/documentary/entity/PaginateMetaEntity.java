package com.albevo.documentary.entity;

/**
 * 描述：分页相关的状态，在获取儿子列表中使用为准
 */
public class PaginateMetaEntity {
    /**
     * 当前页
     */
    public int current_page;
    /**
     * 总页数
     */
    public int total_pages;
    /**
     * 总数量
     */
    public int total_count;


}
