package com.calverex.smart.iap.google.api.bean;

/** A product bought once (INAPP) or a subscription (SUBS). */
public enum ProductType {
    INAPP,
    SUBS;

    public static ProductType convert(boolean subscription) {
        return subscription ? SUBS : INAPP;
    }
}
