/*
 * One page of document activity entries with its paging info.
 */
package com.albevo.documentary.entity;

import java.util.ArrayList;

/**
 * 描述： 文档动态解析实体
 */
public class DocuDynamicBean {

    public ArrayList<DocumentaryDynamicEntity> activities;
    public PaginateMetaEntity paginate_meta;
}
