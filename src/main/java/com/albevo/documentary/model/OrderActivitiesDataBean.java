/*
 * Holds one activity entry as plain strings: who acted, the task, an avatar link, a description
 * with its link, and a creation time, plus its attachments. All values are stored exactly as set,
 * with no parsing or checks, so created_at stays text and any unset value stays null.
 */
package com.albevo.documentary.model;

import java.io.Serializable;
import java.util.List;

public class OrderActivitiesDataBean implements Serializable{
    private String display_name;
    private String progress_task_name;
    private String avatar_url;
    private String description;
    private String description_url;
    private String created_at;
    /**
     * parentDate is the only camelCase field, and nothing in this class fills it. Whoever builds
     * the entry must set it, otherwise it stays null.
     */
    private String parentDate;
    /**
     * Kept by reference; for Java serialization each attachment element must be serializable too.
     */
    private List<OrderActivitiesAttachmentsBean> attachments;

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getProgress_task_name() {
        return progress_task_name;
    }

    public void setProgress_task_name(String progress_task_name) {
        this.progress_task_name = progress_task_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription_url() {
        return description_url;
    }

    public void setDescription_url(String description_url) {
        this.description_url = description_url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getParentDate() {
        return parentDate;
    }

    public void setParentDate(String parentDate) {
        this.parentDate = parentDate;
    }

    public List<OrderActivitiesAttachmentsBean> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<OrderActivitiesAttachmentsBean> attachments) {
        this.attachments = attachments;
    }
}
