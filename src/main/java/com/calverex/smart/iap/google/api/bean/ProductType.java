package com.calverex.smart.iap.google.api.bean;

/** A product bought once (IN_APP) or a subscription (SUBS). */
public enum ProductType {
    IN_APP,
    SUBS;

    public static ProductType convert(boolean subscription) {
        return subscription ? SUBS : IN_APP;
    }
}
