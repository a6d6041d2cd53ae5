package com.albevo.documentary.model;

import com.albevo.documentary.entity.NoticeInfoEntity;

/**
 * A notice of the older notification list; the first of each day carries the day as its header.
 */
public class NotificationsDateBean extends NoticeInfoEntity {
    /**
     * Null unless set; only the first notice of each day is given one.
     */
    private String parentDate;

    public String getId() {
        return id;
    }

    public String getMember_id() {
        return member_id;
    }

    public boolean isRead() {
        return read;
    }

    public String getParentDate() {
        return parentDate;
    }

    public void setParentDate(String parentDate) {
        this.parentDate = parentDate;
    }
}
