package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** A third-party service that controls the device. */
public class ThirdPartyService {
    public String serviceId;
    public String name;
    public String iconUrl;
    public String url;
    public String attributeKey;
    public String attributeSign;
    public String originJson;
    public String widgetUrl;
}
