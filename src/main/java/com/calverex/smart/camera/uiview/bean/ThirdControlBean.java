/*
 * Carries one third-party control entry as plain fields with getters and setters and no logic of
 * its own. The fields are a numeric id, an attribute key and sign, an icon, a widget page string,
 * a remark, a page string and a group.
 */
package com.calverex.smart.camera.uiview.bean;

/** A third-party control app a camera can be driven from (the settings list's third-party entries): its icon, name (remark) and page. */
public class ThirdControlBean {

    private int id;

    private String attributeKey;

    /**
     * A plain int kept as given; nothing in this class reads or tests it.
     */
    private int attributeSign;

    private String icon;

    private String widgetUrl;

    private String remark;

    private String url;

    /**
     * Kept as a string, not a number, so code that checks it must compare with equals.
     */
    private String group;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAttributeKey() {
        return attributeKey;
    }

    public void setAttributeKey(String attributeKey) {
        this.attributeKey = attributeKey;
    }

    public int getAttributeSign() {
        return attributeSign;
    }

    public void setAttributeSign(int attributeSign) {
        this.attributeSign = attributeSign;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getWidgetUrl() {
        return widgetUrl;
    }

    public void setWidgetUrl(String widgetUrl) {
        this.widgetUrl = widgetUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
