package com.albevo.documentary.entity;

import java.io.Serializable;

/**
 * 描述： 订单中的相关信息实体
 */
public class FieldInfoEntity implements Serializable {

    // 名称
    public String name;

    // 类型gid
    public String key;

    // 值
    public Object value;

}
