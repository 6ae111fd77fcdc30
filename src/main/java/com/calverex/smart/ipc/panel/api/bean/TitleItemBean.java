package com.calverex.smart.ipc.panel.api.bean;

/** A section heading; theme 1 draws it as a larger note. */
public class TitleItemBean extends SettingItemBean {

    private int theme;

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }
}
