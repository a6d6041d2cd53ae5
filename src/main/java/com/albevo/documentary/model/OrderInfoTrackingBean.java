/*
 * Holds the full detail of one tracking record: identifiers, customer and approver, dates, money
 * amounts, terms, extra charges, products, stage and status. Every value is stored as given, with
 * no parsing or checks, so the class carries data only. It implements Serializable, so the
 * elements of both lists must also be serializable for Java serialization to succeed.
 */
package com.albevo.documentary.model;

import java.io.Serializable;
import java.util.List;

public class OrderInfoTrackingBean implements Serializable {
    /**
     * id is a primitive int, so an id that is never set reads as 0, not null; the same holds for
     * actionable_id.
     */
    private int id;
    /**
     * gid is a separate string identifier kept beside the numeric id; nothing here ties the two
     * together.
     */
    private String gid;
    private String display_name;
    private String customer_name;
    private String order_num;
    /**
     * The amount is kept as text exactly as received, so comparing or summing needs parsing first.
     * The same goes for fee, paid_amount and balance_amount.
     */
    private String total_amount;
    /**
     * This date and those below are plain strings with no format enforced here. Sorting them as
     * text gives date order only if the format itself sorts that way.
     */
    private String billing_date;
    private String delivery_date;
    /**
     * approver_id is a string, unlike the int id fields, so it is not limited to numeric values.
     */
    private String approver_id;
    private String approver_name;
    private String note;
    private String clause_service;
    private String fee;
    private String sample_no;
    private String price_no;
    private String quotation_date;
    private String expires_date;
    /**
     * Both lists are stored by reference and are null until set, so callers should check before
     * iterating.
     */
    private List<OrderInfoTrackingExtraBean> extra_charges;
    private List<OrderInfoProductBean> products;
    /**
     * stage and status are free strings; this class enforces no set of allowed values.
     */
    private String stage;
    private int actionable_id;
    /**
     * paid_amount and balance_amount are independent strings; nothing here keeps them consistent
     * with total_amount.
     */
    private String paid_amount;
    private String balance_amount;
    private String status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    /**
     * The customer_name accessors come before the display_name accessors, out of field order; this
     * has no effect on behaviour.
     */
    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getBilling_date() {
        return billing_date;
    }

    public void setBilling_date(String billing_date) {
        this.billing_date = billing_date;
    }

    public String getDelivery_date() {
        return delivery_date;
    }

    public void setDelivery_date(String delivery_date) {
        this.delivery_date = delivery_date;
    }

    public String getApprover_id() {
        return approver_id;
    }

    public void setApprover_id(String approver_id) {
        this.approver_id = approver_id;
    }

    public String getApprover_name() {
        return approver_name;
    }

    public void setApprover_name(String approver_name) {
        this.approver_name = approver_name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getClause_service() {
        return clause_service;
    }

    public void setClause_service(String clause_service) {
        this.clause_service = clause_service;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getSample_no() {
        return sample_no;
    }

    public void setSample_no(String sample_no) {
        this.sample_no = sample_no;
    }

    public String getPrice_no() {
        return price_no;
    }

    public void setPrice_no(String price_no) {
        this.price_no = price_no;
    }

    public String getQuotation_date() {
        return quotation_date;
    }

    public void setQuotation_date(String quotation_date) {
        this.quotation_date = quotation_date;
    }

    public String getExpires_date() {
        return expires_date;
    }

    public void setExpires_date(String expires_date) {
        this.expires_date = expires_date;
    }

    public List<OrderInfoTrackingExtraBean> getExtra_charges() {
        return extra_charges;
    }

    public void setExtra_charges(List<OrderInfoTrackingExtraBean> extra_charges) {
        this.extra_charges = extra_charges;
    }

    public List<OrderInfoProductBean> getProducts() {
        return products;
    }

    public void setProducts(List<OrderInfoProductBean> products) {
        this.products = products;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public int getActionable_id() {
        return actionable_id;
    }

    public void setActionable_id(int actionable_id) {
        this.actionable_id = actionable_id;
    }

    public String getPaid_amount() {
        return paid_amount;
    }

    public void setPaid_amount(String paid_amount) {
        this.paid_amount = paid_amount;
    }

    public String getBalance_amount() {
        return balance_amount;
    }

    public void setBalance_amount(String balance_amount) {
        this.balance_amount = balance_amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
