package com.calverex.smart.iap.google.api.bean;

/** A product whose details are asked for: its id and kind. */
public class ProductQuery {
    private String productId;
    private ProductType productType;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(ProductType productType) {
        this.productType = productType;
    }
}
