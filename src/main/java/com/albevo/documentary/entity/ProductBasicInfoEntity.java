/*
 * Holds one product line's basic figures as strings: ordered, completed, planned and unfinished
 * quantities, price, tax and total, so any comparison between them needs parsing first.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;

public class ProductBasicInfoEntity  implements Serializable{
    public String name;
    public String group_name;
    public String parent_group_name;
    public String pro_text;// 描述
    public String quantity;
    public String price;
    public String total_amount;
    public String file_path;
    public String tax;//税率
    public String balance_quantity;//未完成数量
    public String is_beyond;// 是否超出数量
    public String completed_quantity; //已完成数量
    public String plan_quantity; //生产计划数量
    public String product_id;
    public String unit;//单位
}
