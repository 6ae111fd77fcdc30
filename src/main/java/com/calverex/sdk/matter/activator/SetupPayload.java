package com.calverex.sdk.matter.activator;

/** A Matter setup code read: the manual pairing code and the device's vendor and product ids. */
public class SetupPayload implements java.io.Serializable {
    public String manualCode;
    public int vendorId;
    public int productId;
}
