/*
 * One operation entry: text, link, callback, status and a boolean notice flag.
 */
package com.albevo.documentary.entity;

import java.io.Serializable;

public class TaskOperation implements Serializable {
    public boolean is_notice;
    public String api_callback;
    public String text;
    public String href;
    public String status;

}
