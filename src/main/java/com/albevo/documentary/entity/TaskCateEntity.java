/*
 * A named category that groups a list of task info entries.
 */
package com.albevo.documentary.entity;

import java.util.List;

public class TaskCateEntity {

    public String name;
    public List<TaskInfoEntity> tasks;
}
