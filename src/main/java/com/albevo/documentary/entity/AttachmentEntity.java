/*
 * One attachment, built from a local file path, a string map, or an explicit id, name and popedom.
 * Each constructor fills a different subset of fields and leaves the rest null.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * 描述： 附件实体
 */
public class AttachmentEntity implements Serializable {

    // 序列化
    private static final long serialVersionUID = 2300342807305976490L;

    // 附件id
    public String attachment_id;

    // 附件名称
    public String name;

    public String url;

    public String url_new;

    public String id;

    // 是否存在权限
    public String popedom;

    // 文件类型:主要用于判断是否为图片
    public String content_type;

    // 是否可编辑和删除
    public String is_permission;

    // 本地文件标识
    public boolean isLocal;

    public AttachmentEntity() {

    }

    /**
     * Builds a local entry from a path: name is the text after the last slash, and content_type is
     * the text after the last dot of name. Example: "/a/b/photo.jpg" gives "photo.jpg" and "jpg";
     * with no dot, the whole name becomes the type. type 1 allows edit and delete, and any other
     * value denies them.
     */
    public AttachmentEntity(String url, int type) {
        this.name = url.substring(url.lastIndexOf("/") + 1);
        this.url = this.url_new = url;
        this.content_type = name.substring(name.lastIndexOf(".") + 1);
        this.popedom = "1";
        this.isLocal = true;

        if (type == 1) {
            is_permission = "1";
        } else {
            is_permission = "0";
        }
    }

    public AttachmentEntity(Map<String, String> attachments) {
        fromMap(attachments);
    }

    public AttachmentEntity(String attachment_id, String name, String popedom) {
        this.attachment_id = attachment_id;
        this.name = name;
        this.popedom = popedom;
    }

    /**
     * A null map leaves every field null.
     */
    private void fromMap(Map<String, String> attachments) {
        if (attachments != null) {
            this.attachment_id = attachments.get("attachment_id");
            this.name = attachments.get("name");
            this.url = attachments.get("url");
            this.url_new = attachments.get("url_new");
            this.popedom = attachments.get("popedom");
            this.content_type = attachments.get("content_type");
            this.is_permission = attachments.get("is_permission");
        }
    }

}
