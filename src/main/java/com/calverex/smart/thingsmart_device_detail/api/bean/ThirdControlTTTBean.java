package com.calverex.smart.thingsmart_device_detail.api.bean;

/** A third-party service that controls a device: its id, name, icon, page, attribute and the cloud's JSON of it. */
public class ThirdControlTTTBean {
    private String id;
    private String name;
    private String iconUrl;
    private String url;
    private String attributeKey;
    private String attributeSign;
    private String json;
    private String widgetUrl;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getIconUrl() { return iconUrl; }
    public String getUrl() { return url; }
    public String getAttributeKey() { return attributeKey; }
    public String getAttributeSign() { return attributeSign; }
    public String getJson() { return json; }
    public String getWidgetUrl() { return widgetUrl; }
}
