package com.albevo.documentary.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 描述： 报价单/样品单/订单--实体类
 */

public class OrderEntity implements Serializable {

    // order_id	Number	报价单/样品单/订单的唯一标示
    public String order_id;

    // 客户
    public CustomerEntity customer;

    // 订单编号
    public OrderNumEntity order_number;

    // 币种
    public CurrencyEntity currency;

    // 业务员
    public GainMembersEntity saler;

    // 负责人
    public GainMembersEntity member;

    // 派单人
    public GainMembersEntity approver;

    //总金额
    public String total_amount;

    /**
     * 产品信息：人民币
     * [{group_id, group_parent_id, file_path, name, price, quantity, total_amount } ]
     */
    public List<ProductItemEntity> products;

    /**
     * 费用
     * fee, fee_name
     */
    public List<AdditionalCostsEntity> extra_charges;

    // 是否签订条款：0-未签订 1-已签订
    public String clause_service;

    // 下单日期
    public String quotation_date;

    // 产品交期
    public String delivery_date;

    // 寄样时间
    public String billing_date;

    // 付款时间
    public String expires_date;

    // 送货方式
    public String delivery_type;

    // 付款方式
    public String payment_type;

    // 备注
    public String note;

    // 附件
    public List<AttachmentEntity> attachments;

    // 样品收货人
    public ContactEntity contact;

    // 流程
    public ProgressTemplatesEntity progress_template;

    // 跟踪id
    public String tracking_id;

    /**
     * Links the document to its source quotation, alongside tracking_id.
     */
    public String price_id;
}
