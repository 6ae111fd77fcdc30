/*
 * A plain mutable holder with getter and setter pairs for four string fields. Each field is null
 * until set, and every setter stores its value as given, null included, with no checks.
 */
package com.calverex.smart.panel.usecase.panelmore.bean;

/** A device's details as the cloud keeps them. */
public class DevInfoBean {

    private String devId;

    private String name;

    private String iconUrl;

    private String productId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
