/*
 * Two option lists of condition entries: settlement types and customer types.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;
import java.util.List;

public class SettlementEntity implements Serializable {

    public List<ConditionLastEntity> settlement_type;
    public List<ConditionLastEntity> customer_type;
}
