/*
 * Full details of a quotation, sample or order document. It holds products, extra charges,
 * attachments, the progress template, the people involved, customer, currency, contact, dates,
 * terms and permission flags.
 */
package com.albevo.documentary.entity;

import java.util.ArrayList;

/**
 * 描述： 报价单/样品单/订单详细信息实体映射
 */
public class DocuDetailsInfo {

    public ArrayList<ProductItemEntity> products;

    public ArrayList<AdditionalCostsEntity> extra_charges;

    public ArrayList<AttachmentEntity> attachments;
    public ProgressTemplatesEntity progress_template;

    public GainMembersEntity approver;

    public GainMembersEntity member;

    public GainMembersEntity saler;

    public CustomerEntity customer;

    public CurrencyEntity currency;

    public ContactEntity contact;

    public DDItemBean tracking;
    /**
     * The amount is kept both as a raw string and as a display-formatted string.
     */
    public String trackable_amount;
    public String trackable_amount_format;

    public String quotation_date;
    public String expires_date;
    public String billing_date;
    public String clause_service;
    // 非订单，需要获取
    public String delivery_date;
    // 非订单，需要获取
    public String delivery_type;

    public String payment_type;
    public String note;

    // 是否需要派单审批
    public boolean need_approve;
    public boolean can_edit;
    // 文档编号
    public OrderNumEntity order_num;

    // 权限：是否能发起派单审批
    public boolean can_new;
    // 权限：是否包含金额
    public boolean amount_sensitive;

    /**
     * Product and ExtraFee are inner, non-static classes, so each instance needs an enclosing
     * DocuDetailsInfo. Product mirrors the product fields, and ExtraFee mirrors the fee fields of
     * AdditionalCostsEntity.
     */
    public class Product {
        public String group_id;
        public String group_parent_id;
        public String name;
        public String quantity;
        public String price;
        public String total_amount;
        public String file_path;
    }

    public class ExtraFee {
        public String fee;
        public String fee_name;
    }
}
