/*
 * Groups the price, sample and order details; each of the three may be null.
 */
package com.albevo.documentary.entity;

/**
 * 描述：主要包括报价单，样品单和定单的详细信息实体
 */
public class DocuDetails_p {

    public DocuDetailsInfo price;
    public DocuDetailsInfo sample;
    public DocuDetailsInfo order;
}
