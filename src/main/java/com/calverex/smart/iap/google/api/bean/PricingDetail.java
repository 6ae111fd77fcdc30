package com.calverex.smart.iap.google.api.bean;

/** A price the billing answers: shown price, currency, amount in micros, and a subscription phase's period, cycles and recurrence. */
public class PricingDetail {
    private int billingCycleCount;
    private String billingPeriod;
    private long priceAmountMicros;
    private int recurrenceMode;
    private String formattedPrice;
    private String priceCurrencyCode;

    public int getBillingCycleCount() {
        return billingCycleCount;
    }

    public String getBillingPeriod() {
        return billingPeriod;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public int getRecurrenceMode() {
        return recurrenceMode;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }
}
