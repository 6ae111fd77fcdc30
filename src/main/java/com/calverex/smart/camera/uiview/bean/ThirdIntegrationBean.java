/*
 * Carries one third-party integration entry as plain fields with getters and setters and no logic
 * of its own. The fields are an id, an attribute key and sign, a group, a name key, an icon,
 * widget and page strings, a remark and a boolean flag.
 */
package com.calverex.smart.camera.uiview.bean;

/** A third-party platform the cloud offers a camera's settings: which device attribute bit it needs (attributeSign), its group (2: value-added services), name key, icon, page and whether the page takes the app's parameters (isNeedDeal). */
public class ThirdIntegrationBean {

    private int id;

    private String attributeKey;

    /**
     * A plain int kept as given; no bit tests happen in this class.
     */
    private int attributeSign;

    /**
     * A string, so a check against a group value such as 2 must compare with equals on its text,
     * not as a number.
     */
    private String group;

    private String nameKey;

    private String iconV2;

    private String widgetUrl;

    private String remark;

    private String url;

    /**
     * The accessors are isIsNeedDeal and setIsNeedDeal, which under JavaBean naming form a
     * property called isNeedDeal, the same as the field.
     */
    private boolean isNeedDeal;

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

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getNameKey() {
        return nameKey;
    }

    public void setNameKey(String nameKey) {
        this.nameKey = nameKey;
    }

    public String getIconV2() {
        return iconV2;
    }

    public void setIconV2(String iconV2) {
        this.iconV2 = iconV2;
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

    public boolean isIsNeedDeal() {
        return isNeedDeal;
    }

    public void setIsNeedDeal(boolean isNeedDeal) {
        this.isNeedDeal = isNeedDeal;
    }
}
