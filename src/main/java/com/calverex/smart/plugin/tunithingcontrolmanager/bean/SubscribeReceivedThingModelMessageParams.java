package com.calverex.smart.plugin.tunithingcontrolmanager.bean;

/** The device whose thing-model messages the page hears. */
public class SubscribeReceivedThingModelMessageParams {
    public String devId;
}
