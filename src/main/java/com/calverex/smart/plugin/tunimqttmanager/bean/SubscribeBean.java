package com.calverex.smart.plugin.tunimqttmanager.bean;

/** A topic to subscribe to or leave. */
public class SubscribeBean {
    public String topic;
}
