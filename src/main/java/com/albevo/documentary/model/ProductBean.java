/*
 * Response wrapper around one product detail, which stays null until setProduct runs.
 */
package com.albevo.documentary.model;

public class ProductBean extends ResponseBean{
    private ProductInfoBean product;

    public ProductInfoBean getProduct() {
        return product;
    }

    public void setProduct(ProductInfoBean product) {
        this.product = product;
    }
}
