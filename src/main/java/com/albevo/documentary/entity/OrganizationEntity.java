/*
 * Holds one organization record and the current member's standing in it; every field is a string,
 * and the class is serializable.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;

public class OrganizationEntity implements Serializable {
    public String org_id;
    public String org_name;
    public String org_expires_type;
    public String plan_status;
    public String serial_number;
    public String is_admin;
    public String member_id;
    public String description;
    public String member_status;
}
