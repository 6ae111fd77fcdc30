package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import java.util.List;

/** The app's own detail-page configuration and the detail functions this build serves. */
public class ConfigurationResponse {
    public List<Object> customConfiguration;
    public List<String> hasImplFunctionList;
}
