/*
 * A filter group with a label, a key, its options and a highlight flag.
 */
package com.albevo.documentary.entity;

import java.util.List;

/**
 * 描述：筛选条件的第一个实体类
 */
public class ConditionFirstEntity {
    public String label;
    public List<ConditionLastEntity> value;
    public String key;
    public boolean isHighLight;
}
