package com.calverex.smart.android.device.bean;

/** A device the cloud lists for a group (or a remote's binding): whether it is in it, its product, whether it is online. */
public class GroupDeviceRespBean {
    private String devId;
    private String productId;
    private boolean checked;
    private boolean devOnline;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public String getProductId() { return productId; }
    public void setProductId(String productId) { this.productId = productId; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public boolean isDevOnline() { return devOnline; }
    public void setDevOnline(boolean devOnline) { this.devOnline = devOnline; }
}
