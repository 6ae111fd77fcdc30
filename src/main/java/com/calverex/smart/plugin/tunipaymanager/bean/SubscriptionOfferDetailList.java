package com.calverex.smart.plugin.tunipaymanager.bean;

import java.util.List;

/** The offers of one subscription. */
public class SubscriptionOfferDetailList {
    public List<SubscriptionOfferDetail> subscriptionOfferDetailList;
}
