package com.calverex.sdk.matter.activator;

/** A Matter setup code read: the manual pairing code and the device's vendor and product ids. */
public class SetupPayload {
    public String manualCode;
    public int vendorId;
    public int productId;
}
