package com.calverex.smart.iap.google.api.bean;

import java.util.List;
import java.util.Map;

/** The details the billing found: each subscription's offers and each one-time product's price, by product id. */
public class ProductQueryDetails {
    private Map<String, List<SubscriptionQueryDetails>> subsProductDetail;
    private Map<String, PricingDetail> inAppsProductDetail;

    public Map<String, List<SubscriptionQueryDetails>> getSubsProductDetail() {
        return subsProductDetail;
    }

    public Map<String, PricingDetail> getInAppsProductDetail() {
        return inAppsProductDetail;
    }
}
