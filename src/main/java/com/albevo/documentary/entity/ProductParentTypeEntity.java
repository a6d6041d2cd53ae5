/*
 * A top-level product group that holds its child groups, which gives a two-level group tree.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;
import java.util.List;

public class ProductParentTypeEntity  implements Serializable{
    public  String name;
    public  String parent_group_id;
    public List<ProductChildTypeEntity> groups;

}
