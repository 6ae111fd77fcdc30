package com.calverex.smart.plugin.tunipaymanager.bean;

/** Asks whether the billing is ready for a subscription (true) or a one-time product. */
public class iapPayReadyReq {
    public boolean subscription;
}
