/*
 * One activity entry on a document: description, dates, the actor's name and avatar, and any
 * attachments.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述： 文档动态实体
 */
public class DocumentaryDynamicEntity implements Serializable {

    /**
     * Fixed so that serialized instances stay readable across compatible field changes.
     */
    private static final long serialVersionUID = -843602632477339377L;

    public String description;
    public String date;
    public String activity_id;
    public String actionable_id;
    public String created_at;

    // 操作：流程名称
    public String progress_task_name;

    public String display_name;
    public String avatar_url;
    public String avatar_url_new;
    public ArrayList<AttachmentEntity> attachments;

}
