/*
 * One extra charge on a document. The three-argument constructor fills only id, name and value,
 * leaving fee and fee_name null and isServiceData false.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;

/**
 * 描述： 附加费用实体
 */
public class AdditionalCostsEntity implements Serializable{

    public String extra_charge_id;
    public String name;
    public String value;

    public String fee;
    public String fee_name;

    public boolean isServiceData;   /*是否为添加数据实体，服务器中获取到的数据，才为true*/


    public AdditionalCostsEntity() {
    }

    public AdditionalCostsEntity(String extra_charge_id, String name, String value) {
        this.extra_charge_id = extra_charge_id;
        this.name = name;
        this.value = value;
    }
}
