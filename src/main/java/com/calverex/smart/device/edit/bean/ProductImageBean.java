package com.calverex.smart.device.edit.bean;

/** An icon a product offers for its devices: its address. */
public class ProductImageBean {
    private String url;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
