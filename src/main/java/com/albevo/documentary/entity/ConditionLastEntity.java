/*
 * One filter option. The second constructor sets only label and value, leaving key and description
 * null.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;

/**
 * 描述：筛选条件的第二个实体类
 */
public class ConditionLastEntity implements Serializable {

    public String label;
    public String value;

    // 该标识必须存在，用于在设置客户筛选的时候需要传递唯一的标识gid，给服务器，label与value都会重复
    public String key;

    public String description;

    public ConditionLastEntity() {
    }

    public ConditionLastEntity(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
