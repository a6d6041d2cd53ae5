/*
 * Wraps one AdditionalCostsEntity that the constructor sets and a setter can replace later.
 */
package com.albevo.documentary.event;

import com.albevo.documentary.entity.AdditionalCostsEntity;

public class DeleteAdditionalCostsEvent {

    private AdditionalCostsEntity costsEntity;

    public DeleteAdditionalCostsEvent(AdditionalCostsEntity costsEntity) {
        this.costsEntity = costsEntity;
    }

    /**
     * Despite the Bean name, this returns the costsEntity field.
     */
    public AdditionalCostsEntity getCostsBean() {
        return costsEntity;
    }

    public void setCostsBean(AdditionalCostsEntity costsEntity) {
        this.costsEntity = costsEntity;
    }
}
