package com.calverex.smart.plugin.tunisharemanager.bean;

import java.util.List;

/** The channels the phone can share through (WeChat, Email, Message, More). */
public class ShareChannelResponse {
    public List<String> shareChannelList;
}
