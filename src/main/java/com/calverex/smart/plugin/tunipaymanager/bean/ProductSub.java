package com.calverex.smart.plugin.tunipaymanager.bean;

/** A product to ask about: its id, and 1 if it is a subscription. */
public class ProductSub {
    public String productId;
    public int subscription;
}
