/*
 * Holds one ConditionLastEntity given to the constructor; with no setter, the held value stays as
 * passed, null included.
 */
package com.albevo.documentary.event;

import com.albevo.documentary.entity.ConditionLastEntity;

public class CustomerBelongsEvent {
    private ConditionLastEntity customerBelongs;

    public CustomerBelongsEvent(ConditionLastEntity customerBelongs) {
        this.customerBelongs = customerBelongs;
    }

    public ConditionLastEntity getCustomerBelongs() {
        return customerBelongs;
    }
}
