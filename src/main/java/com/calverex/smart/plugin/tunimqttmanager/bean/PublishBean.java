package com.calverex.smart.plugin.tunimqttmanager.bean;

/** A message to publish to a topic. */
public class PublishBean {
    public String topic;
    public String message;
}
