package com.calverex.smart.plugin.tuniiapmanager.bean;

/** A payment's end: the order paid (type 0), or the other billing chosen with its token and products (type 1). */
public class PaymentResponse {
    public String orderID;
    public int paymentType;
    public String token;
    public String products;
}
