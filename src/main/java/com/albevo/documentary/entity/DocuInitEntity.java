package com.albevo.documentary.entity;

/**
 * 描述：新建文档 - 初始化接口返回实体
 */
public class DocuInitEntity {


    // 币种
    public CurrencyEntity currency;

    // 派单人
    public GainMembersEntity saler;

    // 负责人
    public GainMembersEntity current_member;

    // 报价单编号
    public OrderNumEntity order_num;

    // 是否需要派单审批
    public boolean need_approve;

}
