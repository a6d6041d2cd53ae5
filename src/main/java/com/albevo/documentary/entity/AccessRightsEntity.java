/*
 * Serializable holder for a list of role entries plus the current role value.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：企业成员权限列表
 */
public class AccessRightsEntity implements Serializable {

    // 成员列表
    public List<RoleEntity> object_t;

    public String current_role;
}
