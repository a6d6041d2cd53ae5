/*
 * A customer contact that carries both an id and the original contact_id, plus phone numbers.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;

/**
 * 描述： 客户的联系人信息实体
 */
public class ContactEntity implements Serializable {

    public String contact_id; // 原始id
    public String id;
    public String name;
    public String phone;
    public String mobile;

    /**
     * 收货地址：仅在样品单才有
     */
    public String delivery_address;
}
