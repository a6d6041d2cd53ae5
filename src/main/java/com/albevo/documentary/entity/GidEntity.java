package com.albevo.documentary.entity;

/**
 * 描述：以gid为id的实体类
 */
public class GidEntity {

    /**
     * gid: 入口URL, cli端生成唯一ID
     * */
    public String gid;

    /**
     * retry_index: 重复提交失败的次数
     * */
    public String retry_index;

}
