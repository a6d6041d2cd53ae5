/*
 * An order report typed by CommonDataEntity over a list of order items, plus object_a condition
 * entries.
 */
package com.albevo.documentary.entity;

import java.util.List;

public class ReportOrderEntity extends CommonDataEntity<List<ReportOrderItemEntity>> {

    public List<ConditionLastEntity> object_a;

}
