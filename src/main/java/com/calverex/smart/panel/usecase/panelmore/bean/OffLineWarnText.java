package com.calverex.smart.panel.usecase.panelmore.bean;

/** The text told when the offline reminder is switched on. */
public class OffLineWarnText {

    private String offlineSwitchRemind;

    public String getOfflineSwitchRemind() {
        return offlineSwitchRemind;
    }

    public void setOfflineSwitchRemind(String offlineSwitchRemind) {
        this.offlineSwitchRemind = offlineSwitchRemind;
    }
}
