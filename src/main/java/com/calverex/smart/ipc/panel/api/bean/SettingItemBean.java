package com.calverex.smart.ipc.panel.api.bean;

/** A row that another module adds to the camera settings list; its kind is the subclass (click, switch, title, button, check). */
public abstract class SettingItemBean {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
