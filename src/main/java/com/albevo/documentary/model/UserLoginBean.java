package com.albevo.documentary.model;

import java.util.List;

/**
 * The reply of auth/login.json: the user, the token and the organisations.
 */
public class UserLoginBean extends ResponseBean {
    private int id;
    /**
     * Read the inherited code before relying on the token or the organisations.
     */
    private String user_token;
    private List<OrganizationBean> orgs;

    public int getId() {
        return id;
    }

    public String getUser_token() {
        return user_token;
    }

    public List<OrganizationBean> getOrgs() {
        return orgs;
    }
}
