package com.calverex.smart.plugin.tunipanelagentmanager.bean;

/** Whether the panel's pull-down and floating AI agent entries are on. */
public class AgentEnableBean {
    public Boolean enableDrop;
    public Boolean enableFloat;
}
