/*
 * A stage identified by key and lable, with value and task_types condition lists.
 */
package com.albevo.documentary.entity;

import java.util.List;

public class StageEntity{

    public String lable;
    public List<ConditionLastEntity> value;
    public String key;
    public List<ConditionLastEntity> task_types;
}
