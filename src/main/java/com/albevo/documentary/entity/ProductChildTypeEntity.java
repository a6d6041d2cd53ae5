/*
 * A product group with its name, its id and a list of custom field values; serializable.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：组名实体
 */
public class ProductChildTypeEntity  implements Serializable{
    public String name;
    public String group_id;
    public List<ProductTemplatesValuesEntity> custom_fields;//其他字段
}
