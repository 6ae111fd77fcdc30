package com.calverex.smart.plugin.tuniopenpagemanager.bean;

import java.util.Map;

/** The result a mini-app page hands back to the page that opened it. */
public class ActivityResultBean {
    public int resultCode;
    public Map<String, Object> data;
}
