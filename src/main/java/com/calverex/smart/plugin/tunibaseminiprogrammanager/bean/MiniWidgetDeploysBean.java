package com.calverex.smart.plugin.tunibaseminiprogrammanager.bean;

/** The mini widget to open in a dialog: its mini-app, page, device or group, look and version. */
public class MiniWidgetDeploysBean extends MiniWidgetDialogBean {
    public String appId;
    public String pagePath;
    public String deviceId;
    public String groupId;
    public String style;
    public String version;
    public Integer versionType;
    public boolean autoCache;
    public String position;
    public boolean autoDismiss;
}
