/*
 * Describes a product template and inherits whatever ResponseBean holds. It carries the id, serial
 * number, price, unit and image file, its group and parent group, and its custom field values.
 */
package com.albevo.documentary.entity;

import com.albevo.documentary.model.ResponseBean;

import java.io.Serializable;
import java.util.List;

public class ProductTemplatesEntity extends ResponseBean implements Serializable{
    public String product_template_id;
    public String serial_number;
    public String name;
    public String group_name;// 分组名称
    public String group_parent_name;
    public String group_id;
    public String group_parent_id;
    public String file_name;
    public String file_path;
    public String price;
    public String unit;//产品数量单位
    public List<ProductTemplatesValuesEntity> product_template_values;//其他字段
}
