package com.calverex.smart.sdk.bean;

/** A device offered for a group: the device, whether it is in the group, its product, whether it is online. */
public class GroupDeviceBean {
    private DeviceBean deviceBean;
    private boolean checked;
    private String productId;
    private boolean online;

    public DeviceBean getDeviceBean() { return deviceBean; }
    public void setDeviceBean(DeviceBean deviceBean) { this.deviceBean = deviceBean; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public boolean getOnline() { return online; }
    public void setOnline(boolean online) { this.online = online; }
}
