/*
 * A selectable product row. Quantity, total_price and total_amount are doubles while price stays a
 * string, and separate *_format strings hold the display text.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;

/**
 * 描述：选择产品Item
 */
public class ProductItemEntity implements Serializable {
    public String id;
    public String name;
    /**
     * Both total_price and total_amount exist as doubles, and nothing in this class keeps them in
     * step.
     */
    public double total_price;//产品总价
    public double quantity;//产品数量
    public String file_path;
    public String price;//产品价格
    public String unit;//产品数量单位
    public String tax;//税率
    public String sample_fee;//样品费
    public String minimum_count;//最小订购量
    public String product_id;
    public double total_amount;//产品总额
    public String serial_number;//商品编号
    public String group_id;
    public String product_text;//产品描述
    public String group_parent_id;
    public String quantity_format;
    public String total_amount_format;
    public String price_format;
}
