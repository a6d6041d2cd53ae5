/*
 * One notification: text, date, the linked item's id and type, read state, operator and avatar,
 * deletion status, and the owning organisation, member and gid.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;

/**
 * 描述：消息实体
 */

public class NoticeInfoEntity implements Serializable {

    /**
     * Fixed so that serialized notices stay compatible across field changes.
     */
    private static final long serialVersionUID = -6853062854728018523L;

    public String id;
    public String description;
    public String date;
    public String linkable_id;
    public String linkable_type;
    public String notification_id;
    public boolean read;

    // 操作人
    public String operator_name;

    // 头像
    public String avatar_url;

    public String avatar_url_new;

    // 操作内容
    public String content;

    // 操作时间
    public String created_at;

    // 标示是否存在：1- 存在  0- 已删除  3-老数据需要更新
    public String is_deleted;

    // 组织id
    public String org_id;

    // 人员id
    public String member_id;

    // 任务gid入口
    public String gid;
}
