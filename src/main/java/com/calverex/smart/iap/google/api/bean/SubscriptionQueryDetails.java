/*
 * Read-only view of one subscription offer, read through getters. pricingPhases lists the offer's
 * PricingDetail phases.
 */
package com.calverex.smart.iap.google.api.bean;

import java.util.List;

/** One offer of a subscription as the billing answers it. */
public class SubscriptionQueryDetails {
    private String offerId;
    private List<String> offerTags;
    private String offerToken;
    private String basePlanId;
    /**
     * May hold several phases, each with its own period, cycle count and recurrence.
     */
    private List<PricingDetail> pricingPhases;

    public String getOfferId() {
        return offerId;
    }

    public List<String> getOfferTags() {
        return offerTags;
    }

    public String getOfferToken() {
        return offerToken;
    }

    public String getBasePlanId() {
        return basePlanId;
    }

    public List<PricingDetail> getPricingPhases() {
        return pricingPhases;
    }
}
