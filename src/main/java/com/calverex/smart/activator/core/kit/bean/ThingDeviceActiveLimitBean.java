package com.calverex.smart.activator.core.kit.bean;

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;

import java.io.Serializable;

/**
 * A device the pairing may not take (bound elsewhere, not for a guest, or a limit the cloud names with its icon and
 * name): handed between the pairing pages in their bundles.
 */
public class ThingDeviceActiveLimitBean implements Serializable {
    private String id;
    private String uuid;
    private String name;
    private String iconUrl;
    private String errorCode;
    private String errorMsg;
    private boolean relyCloud;
    private ThingDeviceActiveModeEnum mode;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getErrorCode() { return errorCode; }
    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
    public String getErrorMsg() { return errorMsg; }
    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }
    public boolean getRelyCloud() { return relyCloud; }
    public void setRelyCloud(boolean relyCloud) { this.relyCloud = relyCloud; }
    public ThingDeviceActiveModeEnum getMode() { return mode; }
    public void setMode(ThingDeviceActiveModeEnum mode) { this.mode = mode; }
}
