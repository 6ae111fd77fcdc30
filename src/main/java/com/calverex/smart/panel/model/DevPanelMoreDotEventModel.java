package com.calverex.smart.panel.model;

/** Told on the event bus when a product's red dot in the device's "more" panel is shown or cleared for a user. */
public class DevPanelMoreDotEventModel {

    private final String uid;
    private final String pid;
    private final boolean visible;

    public DevPanelMoreDotEventModel(String uid, String pid, boolean visible) {
        this.uid = uid;
        this.pid = pid;
        this.visible = visible;
    }

    public String getUid() {
        return uid;
    }

    public String getPid() {
        return pid;
    }

    public boolean isVisible() {
        return visible;
    }
}
