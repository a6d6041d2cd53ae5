/*
 * One role with an id, a name and an is_choose flag kept as a string.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;

public class RoleValueEntity  implements Serializable{

    public String role_id;
    public String name;
    public String is_choose;
}
