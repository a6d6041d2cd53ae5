package com.albevo.documentary.model;

/**
 * The signed-in member as users/show.json gives it.
 */
public class UserInfoBean extends ResponseBean {
    /**
     * These payload fields sit beside the code and message inherited from ResponseBean.
     */
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
