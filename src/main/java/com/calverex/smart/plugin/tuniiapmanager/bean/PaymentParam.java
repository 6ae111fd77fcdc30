package com.calverex.smart.plugin.tuniiapmanager.bean;

/** A payment the mini-app asks for: the product, whether it is a subscription, the order and a subscription's change. */
public class PaymentParam {
    public String productID;
    public boolean subscription;
    public String orderID;
    public String preFlowCode;
    public String offerToken;
    public Integer billing_mode;
    public String previous_sku;
}
