package com.albevo.documentary.model;

import java.io.Serializable;

/**
 * An organisation the account belongs to, as the login reply lists it.
 */
public class OrganizationBean implements Serializable {
    /**
     * Both values are kept as the server's strings; nothing here interprets them.
     */
    private String org_expires_type;
    private String member_status;

    public String getOrg_expires_type() {
        return org_expires_type;
    }

    public String getMember_status() {
        return member_status;
    }
}
