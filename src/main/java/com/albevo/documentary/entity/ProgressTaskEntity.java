/*
 * Names a progress task by its display name and its id.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;

public class ProgressTaskEntity implements Serializable {

    public String name;
    public String progress_task_id;

    /**
     * The no-arg constructor leaves both fields null; the other constructor sets the name and the
     * id together.
     */
    public ProgressTaskEntity() {
    }

    public ProgressTaskEntity(String name, String progress_task_id) {
        this.name = name;
        this.progress_task_id = progress_task_id;
    }
}
