package com.calverex.smart.plugin.tunipaymanager.bean;

/** An order the mini-app watches (or stops watching) the payment status of. */
public class OrderReq {
    public String order_id;
}
