package com.albevo.documentary.event;

/**
 * Carries the tax choice made on the tax screen: "1" tax included, "0" tax excluded.
 */
public class TaxEvent {
    private String tax;

    /**
     * tax is the String "1" or "0", not a boolean or a number.
     */
    public TaxEvent(String tax) {
        this.tax = tax;
    }

    public String getTax() {
        return tax;
    }
}
