/*
 * Carries paid, balance and total amounts as strings, plus an is_beyond flag that is also a
 * string.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;

public class PaymentEntity implements Serializable{
    public String paid_amount;
    public String balance_amount;
    public String total_amount;
    public String is_beyond;
}
