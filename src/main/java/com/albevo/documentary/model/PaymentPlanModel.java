package com.albevo.documentary.model;

/**
 * The plan of a payment step: the amount received so far, the planned amount, and the amount
 * the server computes as the default plan (offered when the plan is edited). popedom 1 means the
 * plan may be changed.
 */
public class PaymentPlanModel {
    public String amount;
    public String plan_amount;
    public String compute_amount;
    /**
     * Any value other than 1 leaves the plan read-only.
     */
    public int popedom;
}
