package com.calverex.smart.plugin.tunibaseminiprogrammanager.bean;

import java.util.Map;

/** The mini-app to go to: its id, page, environment, extra data and the AI channel it is opened for. */
public class ToMiniProgramBean {
    public String appId;
    public String path;
    public Map<String, Object> extraData;
    public String envVersion;
    public String shortLink;
    public String position;
    public String aiPtChannel;
    public String aiPtType;
}
