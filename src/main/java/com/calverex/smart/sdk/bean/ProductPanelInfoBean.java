package com.calverex.smart.sdk.bean;

/** What the cloud tells of a product's panel: its UI (name_id, type) and language time. */
public class ProductPanelInfoBean {
    private String productId;
    private String productVer;
    private long i18nTime;
    private UiInfo uiInfo;

    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public String getProductVer() { return productVer; }
    public void setProductVer(String productVer) { this.productVer = productVer; }
    public long getI18nTime() { return i18nTime; }
    public void setI18nTime(long i18nTime) { this.i18nTime = i18nTime; }
    public UiInfo getUiInfo() { return uiInfo; }
    public void setUiInfo(UiInfo uiInfo) { this.uiInfo = uiInfo; }
}
