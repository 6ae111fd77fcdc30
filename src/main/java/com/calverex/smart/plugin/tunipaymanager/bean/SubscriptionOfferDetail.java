package com.calverex.smart.plugin.tunipaymanager.bean;

import java.util.List;

/** One offer of a subscription: its ids, tags, the token a payment names, and its price phases. */
public class SubscriptionOfferDetail {
    public String offerId;
    public List<String> offerTags;
    public String offerToken;
    public String basePlanId;
    public List<PricePhase> pricingPhases;
}
