package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** How the speech page is shown. */
public class SpeechDisplayType {
    public String type;
}
