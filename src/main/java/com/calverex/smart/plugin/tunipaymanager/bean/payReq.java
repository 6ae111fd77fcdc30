package com.calverex.smart.plugin.tunipaymanager.bean;

/** A payment the mini-app starts: its order and product, whether it is a subscription, and a subscription's offer and change. */
public class payReq {
    public String order_id;
    public String product_id;
    public boolean subscription;
    public String offerToken;
    public Integer billing_mode;
    public String previous_sku;
}
