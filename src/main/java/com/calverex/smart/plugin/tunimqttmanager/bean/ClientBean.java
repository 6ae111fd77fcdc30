package com.calverex.smart.plugin.tunimqttmanager.bean;

/** The mini-app's task a listener or a disconnect is for. */
public class ClientBean {
    public String taskId;
}
