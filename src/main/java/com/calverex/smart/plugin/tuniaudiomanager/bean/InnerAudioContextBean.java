package com.calverex.smart.plugin.tuniaudiomanager.bean;

/** One of the mini-app's audio contexts. */
public class InnerAudioContextBean {
    public String contextId;
}
