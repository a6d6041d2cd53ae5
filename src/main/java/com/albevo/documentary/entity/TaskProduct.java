/*
 * Holds a task's production plan schedules and its product lines.
 */
package com.albevo.documentary.entity;

import com.albevo.documentary.model.ProducePlansModel;

import java.util.ArrayList;

public class TaskProduct {

    public ArrayList<ProducePlansModel> schedules;
    public ArrayList<ProductInfoEntity> products;
}
