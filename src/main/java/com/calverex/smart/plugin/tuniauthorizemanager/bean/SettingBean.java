package com.calverex.smart.plugin.tuniauthorizemanager.bean;

import java.util.Map;

/** getSetting's answer: each scope and whether it is granted. */
public class SettingBean {
    public Map<String, Boolean> authSetting;
}
