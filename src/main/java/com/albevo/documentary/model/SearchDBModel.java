package com.albevo.documentary.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One search history entry, stored per user and organization (see db.SearchDB). The type says
 * which search it belongs to ("Product", "Customer", "Documentary", "TaskAssign", "head",
 * "Saler"); the id columns hold what is needed to reopen the picked item.
 */
@Table(name = "search_history")
public class SearchDBModel {
    /**
     * Assigned by the database on insert; the class has no accessor for it.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;

    /**
     * Compared as text, so the value must match one of the names listed above exactly.
     */
    @Column(name = "type")
    private String type;

    /**
     * Entries are kept per user and organization, so histories of different accounts stay apart.
     */
    @Column(name = "user_id")
    private String user_id;

    @Column(name = "org_id")
    private String org_id;

    /**
     * The text shown in the history list.
     */
    @Column(name = "name")
    private String name;

    @Column(name = "member_id")
    private String member_id;

    @Column(name = "customer_id")
    private String customer_id;

    @Column(name = "gid")
    private String gid;

    @Column(name = "product_template_id")
    private String product_template_id;

    /**
     * Needed by the database layer, which builds rows through it.
     */
    public SearchDBModel() {
    }

    /**
     * Only the name and type are set here; the user and organization must be set separately.
     */
    public SearchDBModel(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getProduct_template_id() {
        return product_template_id;
    }

    public void setProduct_template_id(String product_template_id) {
        this.product_template_id = product_template_id;
    }
}
