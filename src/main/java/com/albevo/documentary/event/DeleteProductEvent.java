package com.albevo.documentary.event;

/**
 * Posted when a product line is deleted; the document forms remove the line with this id.
 */
public class DeleteProductEvent {
    private String productId;

    /**
     * Pass the id the forms hold for the line; it is the only key the event carries.
     */
    public DeleteProductEvent(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
