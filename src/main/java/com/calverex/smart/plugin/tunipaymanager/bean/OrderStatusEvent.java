package com.calverex.smart.plugin.tunipaymanager.bean;

/** How a payment ended: 0 paid (with its order), 1 cancelled, 2 failed (with the billing's code and message). */
public class OrderStatusEvent {
    public String order_id;
    public int resultCode;
    public int errorCode;
    public String errorMsg;
}
