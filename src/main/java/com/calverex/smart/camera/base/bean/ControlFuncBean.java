package com.calverex.smart.camera.base.bean;

/**
 * One button of the camera panel's control bar: its icon and name, what it reads out for accessibility
 * and whether it is selected.
 */
public class ControlFuncBean {

    public enum STATUS {
        SELECT, UN_SELECT
    }

    private final int iconResId;
    private final int nameResId;
    private String contentDescription;
    private STATUS status = STATUS.UN_SELECT;

    public ControlFuncBean(int iconResId, int nameResId) {
        this.iconResId = iconResId;
        this.nameResId = nameResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getNameResId() {
        return nameResId;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }
}
