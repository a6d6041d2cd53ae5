/*
 * A staff member with department, name and a default-approve value; also used for the saler and
 * member fields.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;

/**
 * 描述： 获取同一部门的所有员工实体(获取审批人)
 */
public class GainMembersEntity implements Serializable {

    public String id;   // 唯一标识：gid
    public String member_id;
    public String department_name;
    public String name;
    public String default_approve;
}
