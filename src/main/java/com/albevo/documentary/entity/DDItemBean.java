/*
 * Named document reference with two identifier fields; either may be unset.
 */
package com.albevo.documentary.entity;

public class DDItemBean {

    public String name;
    // 文档gid
    public String id;

    // 文档规范的标识，老接口是id，新接口自定义为gid
    public String gid;
}
