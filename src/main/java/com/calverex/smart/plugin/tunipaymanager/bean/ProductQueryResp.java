package com.calverex.smart.plugin.tunipaymanager.bean;

import java.util.Map;

/** The prices found: each subscription's offers, and each one-time product's price, by product id. */
public class ProductQueryResp {
    public Map<String, SubscriptionOfferDetailList> productSubsMap;
    public Map<String, PricePhase> productInAppMap;
}
