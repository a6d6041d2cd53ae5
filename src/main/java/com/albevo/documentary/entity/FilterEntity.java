/*
 * All filter and sort options for document lists. It holds condition groups per document type,
 * flat option lists for currencies, trackings, years and customers, task-based groups, and stage
 * and sort settings per type.
 */
package com.albevo.documentary.entity;

import java.util.List;

/**
 * 描述：筛选条件的实体类
 */
public class FilterEntity {

    public List<ConditionFirstEntity> condition_order;

    public List<ConditionFirstEntity> condition_price;

    public List<ConditionFirstEntity> condition_sample;

    public List<ConditionLastEntity> currencies;

    public List<ConditionLastEntity> trackings;

    public List<ConditionLastEntity> year_regions;

    public List<ConditionLastEntity> customers;

    public List<ConditionFirstEntity> completing_tasks;

    public List<ConditionFirstEntity> completed_tasks;

    public List<ConditionFirstEntity> others;

    public StageEntity stage;

    public StageEntity sort_order;

    public StageEntity sort_price;

    public StageEntity sort_sample;
}
