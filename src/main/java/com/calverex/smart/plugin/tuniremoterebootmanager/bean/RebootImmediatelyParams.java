package com.calverex.smart.plugin.tuniremoterebootmanager.bean;

/** Reboot the context's device now. */
public class RebootImmediatelyParams {
    public String contextId;
}
