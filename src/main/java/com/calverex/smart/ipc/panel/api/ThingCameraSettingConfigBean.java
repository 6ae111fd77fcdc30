package com.calverex.smart.ipc.panel.api;

/** Another module's setting for one row of the camera settings list (by tag): whether it shows, and who is asked before it changes. */
public class ThingCameraSettingConfigBean {

    private String tag;
    private boolean visible = true;
    private IThingCameraSettingOperateCallback operateCallback;

    public ThingCameraSettingConfigBean() {
    }

    public ThingCameraSettingConfigBean(String tag, boolean visible) {
        this.tag = tag;
        this.visible = visible;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public IThingCameraSettingOperateCallback getOperateCallback() {
        return operateCallback;
    }

    public void setOperateCallback(IThingCameraSettingOperateCallback operateCallback) {
        this.operateCallback = operateCallback;
    }
}
