package com.calverex.smart.plugin.tunipaymanager.bean;

/** Whether the billing is ready to pay. */
public class iapPayReadyResp {
    public boolean result;
}
