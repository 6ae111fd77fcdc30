package com.calverex.smart.plugin.tuniappinfomanager.bean;

/** Mini-app app info bean (JSON out): the Wi-Fi network the phone is on. */
public class SystemWirelessInfoBean {
    public String ssId;
}
