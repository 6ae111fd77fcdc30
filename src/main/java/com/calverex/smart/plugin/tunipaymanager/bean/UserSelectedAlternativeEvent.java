package com.calverex.smart.plugin.tunipaymanager.bean;

/** The user chose another billing than Google Play: its transaction token and the products. */
public class UserSelectedAlternativeEvent {
    public String externalTransactionToken;
    public String products;
}
