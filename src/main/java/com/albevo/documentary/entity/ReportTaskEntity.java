/*
 * A task report typed by CommonDataEntity over task categories, plus object_a condition entries.
 */
package com.albevo.documentary.entity;

import java.util.List;

public class ReportTaskEntity extends CommonDataEntity<List<TaskCateEntity>>{

    public List<ConditionLastEntity> object_a;
}
