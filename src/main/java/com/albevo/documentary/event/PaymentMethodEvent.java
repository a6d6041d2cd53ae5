/*
 * Holds one ConditionLastEntity set only through the constructor, as no setter exists; null is
 * stored as given.
 */
package com.albevo.documentary.event;

import com.albevo.documentary.entity.ConditionLastEntity;

public class PaymentMethodEvent {

    private ConditionLastEntity paymentMethod;

    public PaymentMethodEvent(ConditionLastEntity paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public ConditionLastEntity getPaymentMethod() {
        return paymentMethod;
    }
}
