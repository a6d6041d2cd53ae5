package com.albevo.documentary.entity;

import java.util.List;

/**
 * 描述： 动态列表实体
 */

public class NoticeEntity {

    /**
     * 未读消息 count
     */
    public int unread_count;

    /**
     * 未读 notice 通知 count
     */
    public int unread_task_notifications_count;

    /**
     * 未读 activity 通知 count
     */
    public int unread_activity_notifications_count;

    /**
     * 是否全部已读  1:是  0：否
     */
    public String is_all_read;

    /**
     * 消息列表
     */
    public List<NoticeInfoEntity> object_t;

    /**
     * Paging data for the notice list.
     */
    public PaginateMetaEntity paginate_meta;
}
