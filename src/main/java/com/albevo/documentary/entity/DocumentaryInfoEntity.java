/*
 * Document info as a list of named field groups, plus the object id and edit-permission strings
 * for price tables and samples.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：文档信息
 */
public class DocumentaryInfoEntity implements Serializable {

    public List<DocumentaryFieldInfoEntity> object_t;

    // 编辑价格表的权限
    public String edit_price_popedom;

    // 编辑样品的权限
    public String edit_sample_popedom;

    public String object_id;
}
