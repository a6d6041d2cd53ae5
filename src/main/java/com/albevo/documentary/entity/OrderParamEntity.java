package com.albevo.documentary.entity;

import java.util.HashMap;

/**
 * Holds the values of one order form; every field except the extra charges map is a plain string,
 * so numbers and dates arrive unparsed.
 */
public class OrderParamEntity {
    public String order_num;
    public String quotation_date;//报价日期
    public String payment_type;//付款类型
    /**
     * Several attachment ids are joined into this one string with commas.
     */
    public String attachment_ids;//附件,用逗号分割
    public String billing_date;//开票日期
    public String clause_service;// 交货时间
    public String contact_id;//联系人
    public String note;//备注
    public String delivery_date;//交货日期
    public String approver_id;//审批人
    public String progress_template_id;//进度模板
    public String delivery_type;// 交货方式，"logistics", // 物流 "salesman_carry", // 业务员自带（路途较近） "customer_carry", // 客户自行携带 "warehouse_to_warehouse", //报关至贵司库房 "warehouse_to_cn_warehouse"//报关至国内库房
    public String fee;//收费金额
    public String expires_date;//有限期
    public String customer_id;
    public String saler_id;
    public String member_id;
    public String tracking_id;
    public String total_quantity;
    public String total_amount;
    public String currency_id;
    public String product_ids;

//表单里 额外费用 内的数据
    public HashMap<String, AdditionalCostsEntity> extra_charges_attributes = new HashMap<>();
}
