package com.albevo.documentary.entity;

import java.io.Serializable;

/**
 * 描述： 登录实体
 */
public class LoginEntity implements Serializable {

    public String user_token;         // 用户的token
    public String user_id;            // 用户ID
    /**
     * These flags are the strings "true" and "false", not booleans.
     */
    public String is_temp_password;   // 是否为临时密码 true:临时密码 false:不是临时密码
    public String is_chioce_org;      // 用来判断是否显示切换企业
    public OrganizationEntity object_t;   // 企业信息
}
