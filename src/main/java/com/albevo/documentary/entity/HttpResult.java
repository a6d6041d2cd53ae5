/*
 * Server response envelope: a code, a message and a typed data payload.
 */
package com.albevo.documentary.entity;

/**
 * 描述：解析服务器数据实体
 */
public class HttpResult<T> {

    public String code;
    public String message;
    public T data;

}
