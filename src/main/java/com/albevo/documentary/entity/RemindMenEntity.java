/*
 * A member to remind, with id, name and department name.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;

public class RemindMenEntity implements Serializable{

    public String member_id;
    public String name;
    public String department_name;
}
