/*
 * A user's profile: id, name, creation time, two avatar URLs, department, email, phone and gender.
 */
package com.albevo.documentary.entity;

public class UserInfoEntity {


    public String user_id;
    public String name;
    public String created_at;
    public String avatar_url;
    public String avatar_url_new;
    public String department_name;
    public String email;
    public String phone;
    public String gender;
}
