/*
 * Holds one product line's data. Most figures are strings, but the plan and completed counts are
 * floats, and each has a matching *_format string alongside it.
 */
package com.albevo.documentary.entity;

import java.util.List;

public class ProductInfoEntity {
    /**
     * This is an int, kept apart from the string product_id and plan_id.
     */
    public int id;
    public String serial_number;//产品编号
    public String name;
    public String product_id;
    public String group;
    public String group_id;
    public String group_name;
    public String quantity;//产品数量
    public String unit;//产品数量单位
    public String price;//产品价格
    public String minimum_count;//最小订购量
    public String sample_fee;//样品费
    public String tax;//税率
    /**
     * These are floats, so unlike the string quantity they can be compared or summed directly;
     * their display text sits in the *_format fields.
     */
    public float plan_count;//生产计划数量
    public float completed_count;//完成数量
    public String total_price;
    public String file_path;
    public boolean overflow;
    public String completed_count_format;
    public String plan_count_format;
    public String group_parent_id;//上级组Id
    public String group_parent_name;//上级组名称
    public String plan_id;//id
    public String file_name;//图片名称
    public List<ProductTemplatesValuesEntity> custom_fields;//其他字段
}
