package com.calverex.smart.plugin.tunipaymanager.bean;

/** One price of a product: the shown price, its currency, the amount in micros, and a subscription phase's period and cycles. */
public class PricePhase {
    public int billingCycleCount;
    public String billingPeriod;
    public long priceAmountMicros;
    public int recurrenceMode;
    public String price;
    public String priceCode;
}
