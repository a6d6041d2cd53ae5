/*
 * One page of tracked documents, with paging info and the create permission.
 */
package com.albevo.documentary.entity;

import java.util.ArrayList;

/**
 * 描述： 文档跟踪列表
 */
public class DocumentListBean {

    // 是否有新建权限
    public boolean can_new;

    public ArrayList<DocumentBean> trackings;
    public PaginateMetaEntity paginate_meta;
}
