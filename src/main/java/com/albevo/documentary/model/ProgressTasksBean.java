/*
 * Response holder for a list of progress tasks. The field is declared after its accessors, which
 * Java allows, and stays null until set.
 */
package com.albevo.documentary.model;

import java.util.List;

public class ProgressTasksBean extends ResponseBean{
    public void setProgress_tasks(List<ProgressTasksEntity> progress_tasks) {
        this.progress_tasks = progress_tasks;
    }

    public List<ProgressTasksEntity> getProgress_tasks() {
        return progress_tasks;
    }

    private List<ProgressTasksEntity> progress_tasks;
}
