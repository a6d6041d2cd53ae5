/*
 * A role group with a key, a label and a choice flag, holding the role values it contains.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;
import java.util.List;

public class RoleEntity  implements Serializable{
    public String key;
    public String label;
    public String is_choose;
    public List<RoleValueEntity> value;
}
