/*
 * A currency. The two-argument constructor sets only currency_id and name_en, so id and symbol
 * stay null.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;

/**
 * 描述： 币种实体
 */
public class CurrencyEntity implements Serializable {

    public String currency_id;
    public String id;
    public String name_en;
    public String symbol;

    public CurrencyEntity() {

    }

    public CurrencyEntity(String currency_id, String name_en) {
        this.currency_id = currency_id;
        this.name_en = name_en;
    }

}
