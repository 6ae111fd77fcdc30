package com.calverex.smart.plugin.tunimatterdevicemanager.bean;

/** A Matter manual pairing code. */
public class MatterManualCode {
    public String matterCode;
}
