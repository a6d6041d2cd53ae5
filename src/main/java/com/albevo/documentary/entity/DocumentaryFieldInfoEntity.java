/*
 * A named field of a document with its list of name, key and value entries.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 描述： 文档中相应的字段的详细信息实体
 */
public class DocumentaryFieldInfoEntity implements Serializable {

    // 字段名称
    public String name;

    public List<FieldInfoEntity> value;
}
