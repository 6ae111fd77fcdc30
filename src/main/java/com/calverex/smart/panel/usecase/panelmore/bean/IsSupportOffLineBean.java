package com.calverex.smart.panel.usecase.panelmore.bean;

/** Whether the device can remind its users when it goes offline. */
public class IsSupportOffLineBean {

    private boolean offlineReminder;

    public boolean isOfflineReminder() {
        return offlineReminder;
    }

    public void setOfflineReminder(boolean offlineReminder) {
        this.offlineReminder = offlineReminder;
    }
}
