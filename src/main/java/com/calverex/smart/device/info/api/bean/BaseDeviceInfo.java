package com.calverex.smart.device.info.api.bean;

/** A plain row: a title and the value shown (subTitle), and the value behind it when it is shown masked (rawSubTitle). */
public class BaseDeviceInfo extends IThingItem {
    private final String title;
    private String subTitle;
    private final String rawSubTitle;

    public BaseDeviceInfo(String target, String title, String subTitle) {
        this(target, title, subTitle, null);
    }

    public BaseDeviceInfo(String target, String title, String subTitle, String rawSubTitle) {
        this.target = target;
        this.title = title;
        this.subTitle = subTitle;
        this.rawSubTitle = rawSubTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getRawSubTitle() {
        return rawSubTitle;
    }
}
